package metrics.criteria;

import edu.uci.ics.jung.algorithms.shortestpath.UnweightedShortestPath;
import edu.uci.ics.jung.graph.Graph;

import java.util.Collection;
import java.util.Vector;

/**
 * A relative validity criterion of a partitioning. type 1: larger is better; type 0: smaller is
 * better; type 2: larger is better. Distances are shortest-path hop counts in the whole graph.
 */
public abstract class Criteria<V, E> {
	/**
	 * Read by HierarchicalCommunityExtractor: 0 makes the smaller value better, any other type the
	 * larger.
	 */
	public int type;
	/**
	 * One cache shared by all criteria and type parameters; d is synchronized because it rebuilds
	 * it.
	 */
	static Graph<?, ?> distanceGraph;
	static UnweightedShortestPath<?, ?> paths;

	public abstract double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph);

	/**
	 * The hop count between x and y in graph, or its vertex count where no path joins them. The
	 * paths of the last graph asked about are kept.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <V, E> double d(Graph<V, E> graph, V x, V y){
		// This compares identity, so alternating between two graphs rebuilds the paths on every
		// switch.
		if (distanceGraph != graph) {
			distanceGraph = graph;
			paths = new UnweightedShortestPath<V, E>(graph);
		}
		Number distance = ((UnweightedShortestPath<V, E>) paths).getDistance(x, y);
		// The vertex count exceeds any hop count, which is at most n−1.
		return distance == null ? graph.getVertexCount() : distance.doubleValue();
	}

	// The member with the least sum of distances to the others; ties: the first.
	public static <V, E> V medoid(Graph<V, E> graph, Collection<V> points){
		V medoid = null;
		// For empty points the result is null.
		double least = Double.POSITIVE_INFINITY;
		for (V x : points) {
			double sum = sum(graph, points, x, 1);
			if (sum < least) {
				medoid = x;
				least = sum;
			}
		}
		return medoid;
	}

	static <V, E> double sum(Graph<V, E> graph, Collection<V> points, V center, int power){
		double sum = 0;
		for (V x : points)
			sum += Math.pow(d(graph, x, center), power);
		return sum;
	}

	static double sum(Collection<Double> values){
		double sum = 0;
		for (double value : values)
			sum += value;
		return sum;
	}

	Vector<V> points(Vector<Graph<V, E>> communities){
		Vector<V> points = new Vector<V>();
		for (Graph<V, E> community : communities)
			points.addAll(community.getVertices());
		return points;
	}

	double ssw(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		double ssw = 0;
		for (Graph<V, E> community : communities)
			ssw += sum(graph, community.getVertices(), medoid(graph, community.getVertices()), 2);
		return ssw;
	}

	double ssb(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		V center = medoid(graph, points(communities));
		double ssb = 0;
		for (Graph<V, E> community : communities)
			ssb += community.getVertexCount() * Math.pow(d(graph, medoid(graph, community.getVertices()), center), 2);
		return ssb;
	}

	double sst(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		Vector<V> points = points(communities);
		return sum(graph, points, medoid(graph, points), 2);
	}

	// The distances of the pairs of points in one community (within) or in two (between).
	Vector<Double> pairs(Vector<Graph<V, E>> communities, Graph<V, E> graph, boolean within){
		Vector<Double> distances = new Vector<Double>();
		for (int i = 0; i < communities.size(); i++) {
			Vector<V> first = new Vector<V>(communities.get(i).getVertices());
			// Within: only j = i, with b from a+1, so each unordered pair counts once and no point
			// pairs with itself. Between: each j > i with every b. Communities of 2 and 3 give 1 +
			// 3 = 4 within pairs and 6 between.
			for (int j = within ? i : i + 1; j < (within ? i + 1 : communities.size()); j++) {
				Vector<V> second = new Vector<V>(communities.get(j).getVertices());
				for (int a = 0; a < first.size(); a++)
					for (int b = within ? a + 1 : 0; b < second.size(); b++)
						distances.add(d(graph, first.get(a), second.get(b)));
			}
		}
		return distances;
	}
}
