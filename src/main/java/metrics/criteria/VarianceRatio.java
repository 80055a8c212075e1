/*
 * Divides SSB and SSW by k−1 and N−k, where N counts the members of all communities. It is type 1,
 * so larger is better.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * (SSB/(k−1))/(SSW/(N−k)).
 */
public class VarianceRatio<V, E> extends Criteria<V, E> {

	public VarianceRatio(){
		type = 1;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		int k = communities.size();
		return ssb(communities, graph) / (k - 1) / (ssw(communities, graph) / (points(communities).size() - k));
	}
}
