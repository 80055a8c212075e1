package algorithms.topleaders.local;

import algorithms.topleaders.global.GlobalTopLeaders;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.util.Pair;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

/**
 * Top Leaders that finds its own leaders: the vertices of locally largest degree, merged and
 * pruned for at most h rounds. The outlier threshold is per mille of a follower's degree.
 */
public class localTopLeader<V, E> extends GlobalTopLeaders<V, E> {
	double h, mc, cc;

	public localTopLeader(double outlierThreshold, double h, double mc, double cc){
		// k and the closeness threshold are never read, because transform is overridden.
		super(0, outlierThreshold, 0);
		this.h = h;
		this.mc = mc;
		this.cc = cc;
	}

	public Partitioning<V> transform(Graph<V, E> graph){
		Vector<V> leaders = new Vector<V>();
		for (V v : byDegree(graph)) {
			boolean top = true;
			// A vertex is a candidate when no neighbour has a higher degree. Adjacent vertices of
			// equal degree both qualify, and so does a vertex with no neighbours.
			for (V n : graph.getNeighbors(v))
				top &= graph.degree(v) >= graph.degree(n);
			if (top)
				leaders.add(v);
		}
		// h is a double: h = 2.5 gives three rounds.
		for (int round = 0; round < h; round++) {
			LinkedHashMap<V, Set<V>> communities = followers(graph, leaders);
			// values() and newLeaders both follow the leaders' insertion order, so index i names
			// the same community in both.
			Vector<V> next = mergeAndPrune(graph, new Vector<Set<V>>(communities.values()), newLeaders(graph, communities));
			if (next.equals(leaders))
				break;
			leaders = next;
		}
		return result(graph, followers(graph, leaders));
	}

	/**
	 * Of the pairs of communities, the one of largest 1000 × (edges between)/(the fewer edges
	 * inside one) becomes one when that is at least cc, losing the leader of fewer members; then
	 * communities of fewer than mc members lose theirs.
	 */
	Vector<V> mergeAndPrune(Graph<V, E> graph, Vector<Set<V>> communities, Vector<V> leaders){
		int k = communities.size(), first = -1, second = -1;
		double[] inside = new double[k], size = new double[k];
		double[][] between = new double[k][k];
		HashMap<V, Integer> index = new HashMap<V, Integer>();
		for (int i = 0; i < k; i++) {
			size[i] = communities.get(i).size();
			for (V v : communities.get(i))
				index.put(v, i);
		}
		for (E e : graph.getEdges()) {
			Pair<V> ends = graph.getEndpoints(e);
			// A vertex that follows no leader has no index, so edges that touch it are skipped.
			Integer a = index.get(ends.getFirst()), b = index.get(ends.getSecond());
			if (a == null || b == null)
				continue;
			if (a.equals(b))
				inside[a]++;
			else
				between[a][b] = ++between[b][a];
		}
		double best = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < k; i++)
			for (int j = i + 1; j < k; j++) {
				// For example, 3 edges between and 10 inside the sparser community give 300. A
				// community with no inner edge gives infinity or NaN, and NaN is never > best.
				double ratio = 1000 * between[i][j] / Math.min(inside[i], inside[j]);
				if (ratio > best) {
					best = ratio;
					first = i;
					second = j;
				}
			}
		int dropped = -1;
		if (best >= cc) {
			// On equal sizes the second community loses its leader.
			dropped = size[second] <= size[first] ? second : first;
			// first + second − dropped is the kept index. Its size grows before the mc check.
			size[first + second - dropped] += size[dropped];
		}
		Vector<V> next = new Vector<V>();
		for (int i = 0; i < k; i++)
			if (i != dropped && size[i] >= mc)
				next.add(leaders.get(i));
		return next;
	}

	protected boolean leaves(Graph<V, E> graph, V follower, int inside){
		// Per mille of degree: with 500 and degree 4, a follower leaves with fewer than 2
		// neighbours inside.
		return inside < outlierThreshold / 1000 * graph.degree(follower);
	}
}
