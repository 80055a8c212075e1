package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * Σ_i (L_i/m − (D_i/2m)²): L_i the edges of community i, D_i the degrees of its vertices in graph,
 * m the edges of graph.
 */
public class Modularity<V, E> extends Criteria<V, E> {

	public Modularity(){
		type = 1;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		double m = graph.getEdgeCount(), modularity = 0;
		for (Graph<V, E> community : communities) {
			double degrees = 0;
			for (V v : community.getVertices())
				degrees += graph.degree(v);
			// Edges come from the community graph and degrees from the whole graph. For example, m
			// = 10, 4 edges and degrees 10 give 0.4 − 0.25 = 0.15.
			modularity += community.getEdgeCount() / m - Math.pow(degrees / (2 * m), 2);
		}
		return modularity;
	}
}
