package evaluation;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class CommunityMiningComparerTest {

	@Test
	public void compareWritesTheAveragesOfEachMu() throws Exception {
		Fixtures.startStub();
		String community = "";
		for (int v = 0; v < 10; v++)
			community += v + "\t" + (v / 5 + 1) + "\n";
		for (int mu = 4; mu < 8; mu++) {
			File folder = new File("GN Networks/mu=0." + mu);
			folder.mkdirs();
			for (int i = 0; i < 5; i++) {
				Files.writeString(new File(folder, "network" + i + ".dat").toPath(), Fixtures.twoCliques(5));
				Files.writeString(new File(folder, "community" + i + ".dat").toPath(), community);
			}
		}
		CommunityMiningComparer.main(new String[0]);
		for (int mu = 4; mu < 8; mu++) {
			String results = Files.readString(new File("Experiment_Results/GN Networks/TopLeaders/criteriaMu=0." + mu).toPath());
			assertTrue(results, results.startsWith("NMI\t1.0\nARI\t1.0\nJaccard\t0.0\nTimeToRunMS\t"));
		}
	}
}
