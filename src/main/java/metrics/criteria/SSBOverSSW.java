/*
 * Divides SSB by SSW, the squared medoid distances between and within communities. It is type 2,
 * treated as larger is better.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * SSB/SSW.
 */
public class SSBOverSSW<V, E> extends Criteria<V, E> {

	public SSBOverSSW(){
		type = 2;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		return ssb(communities, graph) / ssw(communities, graph);
	}
}
