package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * SSW, the squared distances of the points to their community's medoid.
 */
public class WG<V, E> extends Criteria<V, E> {

	public WG(){
		type = 0;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		// type 0 makes the smaller value better.
		return ssw(communities, graph);
	}
}
