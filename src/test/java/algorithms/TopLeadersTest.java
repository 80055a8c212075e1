/*
 * Runs TopLeaders on two 5-cliques joined by one edge, plus vertex 10 hanging from vertex 9. It is
 * run with no arguments, with a leader count of 2, and with a count of 2 and an outlier threshold
 * of 2.0.
 */
package algorithms;

import static org.junit.Assert.assertEquals;

import evaluation.Fixtures;

import org.junit.Test;

import edu.uci.ics.jung.graph.Graph;

public class TopLeadersTest {
	/**
	 * Vertex 10 is expected to stay in the clique of its neighbour 9.
	 */
	static final String CLIQUES = "Clusters: [[0, 1, 2, 3, 4], [5, 6, 7, 8, 9, 10]]  Outliers: []";

	// Two 5-cliques joined by one edge, and vertex 10 hanging from vertex 9.
	Graph<Integer, Integer> graph() throws Exception {
		return Fixtures.read(Fixtures.twoCliques(5) + "9 10\n10 9\n");
	}

	@Test
	public void localTopLeadersFindsTheCliques() throws Exception {
		assertEquals(CLIQUES, new TopLeaders<Integer, Integer>().findCommunities(graph()).toString());
	}

	@Test
	public void globalTopLeadersFindsTheCliques() throws Exception {
		assertEquals(CLIQUES, new TopLeaders<Integer, Integer>().findCommunities(graph(), 2).toString());
	}

	@Test
	public void outlierThresholdMakesTheHangingVertexAnOutlier() throws Exception {
		// With the 2.0 threshold, only vertex 10 moves to the outliers, and both cliques otherwise
		// keep their members.
		assertEquals("Clusters: [[0, 1, 2, 3, 4], [5, 6, 7, 8, 9]]  Outliers: [10]", new TopLeaders<Integer, Integer>().findCommunities(graph(), 2, 2.0).toString());
	}
}
