package evaluation;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class CommunityMiningComparerTest {

	@Test
	public void compareWritesTheAveragesOfEachMu() throws Exception {
		// Sends this JVM's HTTP requests through the local stub, so the run needs no network.
		Fixtures.startStub();
		for (int mu = 4; mu < 8; mu++) {
			// mu=0.4 gets larger networks, so its time must stand above the others'.
			int size = mu == 4 ? 60 : 5;
			String community = "";
			for (int v = 0; v < 2 * size; v++)
				community += v + "\t" + (v / size + 1) + "\n";
			String network = Fixtures.twoCliques(size);
			File folder = new File("GN Networks/mu=0." + mu);
			folder.mkdirs();
			for (int i = 0; i < 5; i++) {
				Files.writeString(new File(folder, "network" + i + ".dat").toPath(), network);
				Files.writeString(new File(folder, "community" + i + ".dat").toPath(), community);
			}
		}
		CommunityMiningComparer.main(new String[0]);
		// Indexed by mu itself, so slots 0 to 3 stay unused.
		long[] times = new long[8];
		for (int mu = 4; mu < 8; mu++) {
			String results = Files.readString(new File("Experiment_Results/GN Networks/TopLeaders/criteriaMu=0." + mu).toPath());
			assertTrue(results, results.startsWith("NMI\t1.0\nARI\t1.0\nJaccard\t0.0\nTimeToRunMS\t"));
			// The time is the text after the last tab, the final field of the file.
			times[mu] = Long.parseLong(results.substring(results.lastIndexOf('\t') + 1).trim());
		}
		// Each mu's time is its own, not a sum over the mu values before it.
		assertTrue(times[4] + " " + times[7], times[7] < times[4]);
	}
}
