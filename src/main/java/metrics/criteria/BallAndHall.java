/*
 * Ball-Hall: each community's mean squared hop distance to its medoid, averaged over the
 * communities. It is type 0, so a smaller value is better.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * (1/k)·Σ_i (1/n_i)·Σ_{x in i} d(x,c_i)².
 */
public class BallAndHall<V, E> extends Criteria<V, E> {

	public BallAndHall(){
		type = 0;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		double sum = 0;
		for (Graph<V, E> community : communities)
			sum += sum(graph, community.getVertices(), medoid(graph, community.getVertices()), 2) / community.getVertexCount();
		return sum / communities.size();
	}
}
