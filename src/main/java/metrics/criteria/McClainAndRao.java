/*
 * Divides the mean distance of within-community pairs by the mean distance of between-community
 * pairs. It is type 0, so a smaller ratio is better.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * (S_w/N_w)/(S_b/N_b).
 */
public class McClainAndRao<V, E> extends Criteria<V, E> {

	public McClainAndRao(){
		type = 0;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		Vector<Double> within = pairs(communities, graph, true), between = pairs(communities, graph, false);
		return sum(within) / within.size() / (sum(between) / between.size());
	}
}
