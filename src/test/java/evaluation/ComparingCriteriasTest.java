/*
 * Tests ComparingCriterias on small graphs of two joined cliques. They check each of its 16
 * criteria against hand-worked values, level picking by largest value or by a knee, ARI and NMI
 * against a known split, the distance-based hierarchy, and the printed output of both criterion
 * comparisons. Graphs and partitionings come from Fixtures, and the ARI and NMI test first starts
 * the local stub.
 */
package evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import metrics.criteria.Criteria;
import metrics.criteria.Modularity;

import org.junit.Test;

public class ComparingCriteriasTest {
	ComparingCriterias<Integer, Integer> comparing = new ComparingCriterias<Integer, Integer>();
	/**
	 * These are the two cliques of twoCliques(4); the bridge edge joins 3 and 4.
	 */
	Integer[] a = {0, 1, 2, 3}, b = {4, 5, 6, 7};

	@Test
	public void everyCriterionScoresTwoJoinedCliques() throws Exception {
		Graph<Integer, Integer> graph = Fixtures.read(Fixtures.twoCliques(4));
		// Worked Modularity: there are 13 edges, and each clique holds 6 inner edges with a degree
		// sum of 13, so Q = 2·(6/13 − (13/26)²) = 11/26.
		Map<String, Double> expected = Map.ofEntries(Map.entry("Modularity", 11 / 26.0), Map.entry("CIndex", 0.0),
				Map.entry("CSquareK", 0.5), Map.entry("DaviesBouldin", 0.75), Map.entry("Dunn", 1.0), Map.entry("Gamma", 1.0),
				Map.entry("PBM", 100 / 36.0), Map.entry("PointBiserial", 0.6 * Math.sqrt(2)), Map.entry("Silhouette", 0.5844155844),
				Map.entry("VarianceRatio", 8.0), Map.entry("WG", 6.0), Map.entry("BallAndHall", 0.75), Map.entry("BOverW", 40 / 12.0),
				Map.entry("covWG", 1.0), Map.entry("McClainAndRao", 0.4), Map.entry("SSBOverSSW", 8 / 6.0));
		assertEquals(16, comparing.criterias.size());
		for (Criteria<Integer, Integer> criteria : comparing.criterias) {
			String name = criteria.getClass().getSimpleName();
			assertEquals(name, expected.get(name), comparing.computeCriteria(Fixtures.partitioning(a, b), graph, criteria), 1e-9);
		}
	}

	@Test
	public void pickLevelTakesTheLargestValueOrTheKnee() throws Exception {
		Graph<Integer, Integer> graph = Fixtures.read(Fixtures.twoCliques(4));
		// The three levels are everything in one cluster, the two cliques, and the first clique
		// split into {0,1} and {2,3}.
		Vector<Partitioning<Integer>> levels = new Vector<Partitioning<Integer>>(Arrays.asList(Fixtures.partitioning(new Integer[] {0, 1, 2, 3, 4, 5, 6, 7}),
				Fixtures.partitioning(a, b), Fixtures.partitioning(new Integer[] {0, 1}, new Integer[] {2, 3}, b)));
		// The level that pickLevel returns carries its score, which the next line checks.
		assertSame(levels.get(1), comparing.pickLevel(graph, levels, new Modularity<Integer, Integer>()));
		assertEquals(11 / 26.0, levels.get(1).getCriteriaVal(), 1e-9);
		Criteria<Integer, Integer> knee = new Criteria<Integer, Integer>(){
			public double evaluate(Vector<Graph<Integer, Integer>> communities, Graph<Integer, Integer> graph){
				// This scores by community count, so the three levels get 10, 8 and 7.5, and index
				// 0 is never read here. The expected 4.0 equals (10−8)/(8−7.5), the drop into the
				// middle level over the drop after it.
				return new double[] {0, 10, 8, 7.5}[communities.size()];
			}
		};
		assertSame(levels.get(1), comparing.pickLevel(graph, levels, knee));
		assertEquals(4.0, levels.get(1).getCriteriaVal(), 1e-9);
	}

	@Test
	public void ariAndNmiAgainstAGroundTruth() throws Exception {
		// This makes the local stub this JVM's HTTP proxy, so any HTTP request that the
		// comparisons send is answered locally.
		Fixtures.startStub();
		Graph<Integer, Integer> graph = Fixtures.read(Fixtures.twoCliques(4));
		Partitioning<Integer> truth = Fixtures.partitioning(a, b), split = Fixtures.partitioning(new Integer[] {0, 1, 2}, new Integer[] {3, 4, 5, 6, 7});
		assertEquals(1.0, comparing.computeARI(Fixtures.partitioning(a, b), graph, truth), 1e-9);
		// Worked ARI: the pair counts are 9 within both, 13 within split clusters and 12 within
		// truth clusters, out of 28 pairs. The expected index is 13·12/28 = 39/7, so ARI = (9 −
		// 39/7)/(12.5 − 39/7) = 48/97.
		assertEquals(48 / 97.0, comparing.computeARI(split, graph, truth), 1e-9);
		assertEquals(1.0, comparing.computeNMI(Fixtures.partitioning(a, b), truth), 1e-9);
		assertTrue(comparing.computeNMI(split, truth) < 1);
	}

	@Test
	public void distanceHierarchyEndsInTheCliques() throws Exception {
		Graph<Integer, Integer> graph = Fixtures.read(Fixtures.twoCliques(5));
		Vector<Partitioning<Integer>> levels = new algorithms.HierarchicalCommunityExtractor<Integer, Integer>().partitionBasedOnDistance(graph);
		assertEquals(8, levels.size());
		assertEquals("Clusters: [[0, 1, 2, 3, 4], [5, 6, 7, 8, 9]]  Outliers: []", levels.lastElement().toString());
	}

	@Test
	public void bothComparisonsRankEveryCriterion() throws Exception {
		Graph<Integer, Integer> graph = Fixtures.read(Fixtures.twoCliques(5));
		Partitioning<Integer> truth = Fixtures.partitioning(new Integer[] {0, 1, 2, 3, 4}, new Integer[] {5, 6, 7, 8, 9});
		// Stdout is captured here and restored in finally, so a throwing comparison does not leave
		// System.out redirected for later tests.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			comparing.compareCriteriasRicardoVersion(graph, truth);
			comparing.compareCriteriasOurVersion(graph, truth);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		assertFalse(text, text.contains("EXCEPTION"));
		// The 64 markers are four for each of the 16 criteria.
		assertEquals(64, text.split("( K: |   Partition: )").length - 1);
	}
}
