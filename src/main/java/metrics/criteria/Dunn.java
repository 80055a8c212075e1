/*
 * Divides the least hop distance between members of different communities by the largest distance
 * inside one community. It is type 1, so larger values, meaning more separated and tighter
 * communities, win.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * The least distance between communities over the largest distance within one.
 */
public class Dunn<V, E> extends Criteria<V, E> {

	public Dunn(){
		type = 1;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		for (double distance : pairs(communities, graph, false))
			min = Math.min(min, distance);
		for (double distance : pairs(communities, graph, true))
			max = Math.max(max, distance);
		return min / max;
	}
}
