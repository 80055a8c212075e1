/*
 * Divides the square root of SSB over SST by the square root of the community count. It is type 1,
 * so a larger value is better.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * √(SSB/SST)/√k.
 */
public class CSquareK<V, E> extends Criteria<V, E> {

	public CSquareK(){
		type = 1;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		return Math.sqrt(ssb(communities, graph) / sst(communities, graph)) / Math.sqrt(communities.size());
	}
}
