/*
 * Sends two triangles plus an isolated vertex 6 through CommunityMiner, after Fixtures.startStub.
 * The reply must come back as two clusters, with vertex 6 as the only outlier.
 */
package algorithms;

import static org.junit.Assert.assertEquals;

import data.Partitioning;

import evaluation.Fixtures;

import java.util.HashMap;
import java.util.Set;

import org.junit.Test;

import edu.uci.ics.jung.graph.Graph;

public class CommunityMinerTest {

	@Test
	public void miningServiceFindsTwoTrianglesAndAnOutlier() throws Exception {
		Fixtures.startStub();
		Graph<Integer, Integer> graph = Fixtures.read(Fixtures.twoCliques(3));
		// Vertex 6 has no edges.
		graph.addVertex(6);
		CommunityMiner<Integer, Integer> miner = new CommunityMiner<Integer, Integer>();
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("graph", miner.createStringizedGraph(graph, false));
		Partitioning<Integer> found = miner.sendAndExtractComms(data);
		assertEquals("[[0, 1, 2], [3, 4, 5]]", found.getCommunities().toString());
		// getCommunity returns a set holding only the vertex for an outlier, so {6} is expected
		// here.
		assertEquals(Set.of(6), found.getCommunity(6));
		assertEquals("Clusters: [[0, 1, 2], [3, 4, 5]]  Outliers: [6]", found.toString());
	}
}
