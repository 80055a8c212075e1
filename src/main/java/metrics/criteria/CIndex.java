package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Collections;
import java.util.Vector;

/**
 * (S_w − S_min)/(S_max − S_min): S_min and S_max the sums of the N_w smallest and largest distances
 * of all pairs.
 */
public class CIndex<V, E> extends Criteria<V, E> {

	public CIndex(){
		type = 0;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		Vector<Double> within = pairs(communities, graph, true), all = pairs(communities, graph, false);
		// all now holds every pair distance, between and within.
		all.addAll(within);
		Collections.sort(all);
		int n = within.size();
		// With n within pairs, min sums the n smallest distances and max the n largest. When all
		// distances are equal, this is 0/0.
		double min = sum(all.subList(0, n)), max = sum(all.subList(all.size() - n, all.size()));
		return (sum(within) - min) / (max - min);
	}
}
