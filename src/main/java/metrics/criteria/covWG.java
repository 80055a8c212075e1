/*
 * Divides SSW by N−k, the member count minus the community count. It is type 0, so smaller is
 * better.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * SSW/(N−k).
 */
public class covWG<V, E> extends Criteria<V, E> {

	public covWG(){
		type = 0;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		return ssw(communities, graph) / (points(communities).size() - communities.size());
	}
}
