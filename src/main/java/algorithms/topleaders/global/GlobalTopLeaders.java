/*
 * Finds up to k communities, each built around a leader vertex. Leaders are first picked by
 * falling degree, and a candidate is skipped if it shares too many neighbours with a leader
 * already chosen. The code then alternates two steps: each vertex is given to a leader by
 * followers, and each community picks a new leader by newLeaders. This repeats until the leaders
 * stop changing, or for at most one round per vertex. result then makes a Partitioning, in which
 * followers that leaves rejects and vertices that follow no leader become outliers; subclasses
 * override the protected steps.
 */
package algorithms.topleaders.global;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.collections15.Transformer;

/**
 * Top Leaders with k leaders: a community is a leader and the vertices that follow it.
 */
public class GlobalTopLeaders<V, E> implements Transformer<Graph<V, E>, Partitioning<V>> {
	/**
	 * k caps the number of leaders. centersClosenessThreshold is the shared-neighbour count at
	 * which a candidate counts as too close to a chosen leader.
	 */
	int k, centersClosenessThreshold;
	/**
	 * Compared in leaves with a follower's count of neighbours inside its community.
	 */
	protected double outlierThreshold;

	public GlobalTopLeaders(int k, double outlierThreshold, int centersClosenessThreshold){
		this.k = k;
		this.outlierThreshold = outlierThreshold;
		this.centersClosenessThreshold = centersClosenessThreshold;
	}

	public Partitioning<V> transform(Graph<V, E> graph){
		Vector<V> leaders = new Vector<V>();
		for (V v : byDegree(graph)) {
			// Fewer than k leaders come out if the candidates run out first.
			if (leaders.size() == k)
				break;
			boolean close = false;
			for (V leader : leaders)
				close |= shared(graph, v, leader) >= centersClosenessThreshold;
			if (!close)
				leaders.add(v);
		}
		LinkedHashMap<V, Set<V>> communities = followers(graph, leaders);
		// Capping the rounds at the vertex count ends the loop even if the leaders keep changing.
		for (int i = 0; i < graph.getVertexCount(); i++) {
			Vector<V> next = newLeaders(graph, communities);
			// Vector.equals compares element by element, in order; newLeaders keeps the order of
			// the leaders.
			if (next.equals(leaders))
				break;
			communities = followers(graph, leaders = next);
		}
		return result(graph, communities);
	}

	protected Vector<V> byDegree(final Graph<V, E> graph){
		Vector<V> vertices = new Vector<V>(graph.getVertices());
		Collections.sort(vertices, new Comparator<V>(){
			public int compare(V first, V second){
				// Descending degree; Collections.sort is stable, so vertices of equal degree keep
				// their getVertices order.
				return graph.degree(second) - graph.degree(first);
			}
		});
		return vertices;
	}

	protected int shared(Graph<V, E> graph, V first, V second){
		int shared = 0;
		for (V n : graph.getNeighbors(first))
			if (graph.isNeighbor(n, second))
				shared++;
		return shared;
	}

	protected int inside(Graph<V, E> graph, V v, Set<V> community){
		int inside = 0;
		for (V n : graph.getNeighbors(v))
			if (community.contains(n))
				inside++;
		return inside;
	}

	/**
	 * Each leader with the vertices that follow it: a vertex follows the leader of largest
	 * association (shared neighbours, plus one if adjacent; ties: the first leader), none if all
	 * are 0.
	 */
	protected LinkedHashMap<V, Set<V>> followers(Graph<V, E> graph, Vector<V> leaders){
		LinkedHashMap<V, Set<V>> communities = new LinkedHashMap<V, Set<V>>();
		for (V leader : leaders)
			communities.put(leader, new HashSet<V>(Collections.singleton(leader)));
		for (V v : graph.getVertices()) {
			if (communities.containsKey(v))
				continue;
			V followed = null;
			int best = 0;
			for (V leader : leaders) {
				// For example, a vertex adjacent to the leader that also shares 2 neighbours with
				// it scores 3.
				int association = shared(graph, v, leader) + (graph.isNeighbor(v, leader) ? 1 : 0);
				// The strict > keeps the first leader on a tie and needs a score of at least 1.
				if (association > best) {
					followed = leader;
					best = association;
				}
			}
			if (followed != null)
				communities.get(followed).add(v);
		}
		return communities;
	}

	// In each community, the member with the most neighbours inside it (ties: the current leader).
	protected Vector<V> newLeaders(Graph<V, E> graph, LinkedHashMap<V, Set<V>> communities){
		Vector<V> leaders = new Vector<V>();
		for (V leader : communities.keySet()) {
			Set<V> community = communities.get(leader);
			// Starting from the current leader's own count means a member replaces it only with
			// strictly more neighbours inside the community.
			int most = inside(graph, leader, community);
			for (V v : community) {
				int inside = inside(graph, v, community);
				if (inside > most) {
					leader = v;
					most = inside;
				}
			}
			leaders.add(leader);
		}
		return leaders;
	}

	protected boolean leaves(Graph<V, E> graph, V follower, int inside){
		// The count is absolute here; for example, with a threshold of 2.0, a follower with one
		// neighbour inside leaves.
		return inside < outlierThreshold;
	}

	// One cluster a community; outliers are the followers that leave and the vertices that follow none.
	protected Partitioning<V> result(Graph<V, E> graph, LinkedHashMap<V, Set<V>> communities){
		Partitioning<V> partitioning = new Partitioning<V>();
		Set<V> followed = new HashSet<V>();
		for (V leader : communities.keySet()) {
			Set<V> community = communities.get(leader), cluster = new HashSet<V>();
			for (V v : community)
				if (v.equals(leader) || !leaves(graph, v, inside(graph, v, community)))
					cluster.add(v);
				else
					partitioning.addOutlier(v);
			// Followers that leave are counted too, so the loop below does not add them as
			// outliers again.
			followed.addAll(community);
			partitioning.addCluster(cluster);
		}
		for (V v : graph.getVertices())
			if (!followed.contains(v))
				partitioning.addOutlier(v);
		return partitioning;
	}
}
