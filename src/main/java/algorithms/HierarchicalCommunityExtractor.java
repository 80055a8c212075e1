package algorithms;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import evaluation.ComparingCriterias;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import metrics.criteria.Criteria;

/**
 * Agglomerates communities from single vertices, one level a merge, from n−1 communities down to
 * two.
 */
public class HierarchicalCommunityExtractor<V, E> {

	// Each step merges the two communities of least mean hop count between their members.
	public Vector<Partitioning<V>> partitionBasedOnDistance(Graph<V, E> graph){
		// Each vertex starts as a community of its own; merge never changes these sets, so
		// read-only singletons are enough.
		Vector<Set<V>> communities = singletons(graph);
		Vector<Partitioning<V>> levels = new Vector<Partitioning<V>>();
		// Each loop adds one level, from n−1 communities down to two. A graph of two or fewer
		// vertices gives no level.
		while (communities.size() > 2) {
			int first = 0, second = 1;
			// Starts at infinity so the first pair always sets it. The strict < keeps the earlier
			// pair on ties.
			double least = Double.POSITIVE_INFINITY;
			for (int i = 0; i < communities.size(); i++)
				for (int j = i + 1; j < communities.size(); j++) {
					double mean = 0;
					for (V x : communities.get(i))
						for (V y : communities.get(j))
							mean += Criteria.d(graph, x, y);
					// For example, communities of 2 and 3 members give six distances; if they sum
					// to 12, the mean is 2.
					mean /= communities.get(i).size() * communities.get(j).size();
					if (mean < least) {
						least = mean;
						first = i;
						second = j;
					}
				}
			// second is always greater than first, so removing it leaves first's index unchanged.
			merge(communities, first, second);
			levels.add(partitioning(communities));
		}
		return levels;
	}

	/**
	 * Each step keeps the merge of two joined communities that the criterion scores best; the
	 * level that pickLevel picks is returned. Meant for small networks.
	 */
	public Partitioning<V> partitionBasedOnCriteriSmallNetwork(Graph<V, E> graph, Criteria<V, E> criteria){
		ComparingCriterias<V, E> comparing = new ComparingCriterias<V, E>();
		Vector<Set<V>> communities = singletons(graph);
		Vector<Partitioning<V>> levels = new Vector<Partitioning<V>>();
		while (communities.size() > 2) {
			Vector<Set<V>> best = null;
			Partitioning<V> bestLevel = null;
			double bestVal = 0;
			for (int i = 0; i < communities.size(); i++)
				for (int j = i + 1; j < communities.size(); j++) {
					// Only communities with an edge between them are merged. If no pair is joined,
					// best stays null and merging stops early.
					if (!joined(graph, communities.get(i), communities.get(j)))
						continue;
					// Each trial merges a copy. The sets are shared but never changed, so
					// communities is left as it was.
					Vector<Set<V>> candidate = new Vector<Set<V>>(communities);
					merge(candidate, i, j);
					Partitioning<V> level = partitioning(candidate);
					double val = comparing.computeCriteria(level, graph, criteria);
					// The first non-NaN value starts the comparison. After that, type 0 keeps the
					// smaller value and any other type keeps the larger. A NaN value never wins,
					// because the comparison is false.
					if (best == null ? !Double.isNaN(val) : criteria.type == 0 ? val < bestVal : val > bestVal) {
						best = candidate;
						bestLevel = level;
						bestVal = val;
					}
				}
			if (best == null)
				break;
			communities = best;
			levels.add(bestLevel);
		}
		return comparing.pickLevel(graph, levels, criteria);
	}

	Vector<Set<V>> singletons(Graph<V, E> graph){
		Vector<Set<V>> communities = new Vector<Set<V>>();
		for (V v : graph.getVertices())
			communities.add(Collections.singleton(v));
		return communities;
	}

	// Replaces community i by a new set of i and j; the sets themselves are never changed.
	void merge(Vector<Set<V>> communities, int i, int j){
		Set<V> merged = new HashSet<V>(communities.get(i));
		merged.addAll(communities.get(j));
		communities.set(i, merged);
		// Callers pass j > i, so i is set before j's removal could shift it.
		communities.remove(j);
	}

	boolean joined(Graph<V, E> graph, Set<V> first, Set<V> second){
		for (V v : first)
			for (V n : graph.getNeighbors(v))
				if (second.contains(n))
					return true;
		return false;
	}

	Partitioning<V> partitioning(Vector<Set<V>> communities){
		Partitioning<V> partitioning = new Partitioning<V>();
		for (Set<V> community : communities)
			partitioning.addCluster(community);
		return partitioning;
	}
}
