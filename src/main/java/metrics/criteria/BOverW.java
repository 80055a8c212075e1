package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * S_b/S_w, the distances between communities over those within.
 */
public class BOverW<V, E> extends Criteria<V, E> {

	public BOverW(){
		type = 2;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		// pairs with false gives the between-community distances, and true the within ones.
		return sum(pairs(communities, graph, false)) / sum(pairs(communities, graph, true));
	}
}
