/*
 * Relates pair distance to whether a pair crosses communities: the score is positive when
 * between-community pairs lie farther apart than within-community pairs. It is type 1.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * (S_b/N_b − S_w/N_w)·√(N_w·N_b)/(N_w+N_b), over the standard deviation of all pair distances.
 */
public class PointBiserial<V, E> extends Criteria<V, E> {

	public PointBiserial(){
		type = 1;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		Vector<Double> within = pairs(communities, graph, true), between = pairs(communities, graph, false);
		Vector<Double> all = new Vector<Double>(within);
		all.addAll(between);
		double nw = within.size(), nb = between.size(), mean = sum(all) / all.size(), variance = 0;
		for (double distance : all)
			variance += (distance - mean) * (distance - mean) / all.size();
		return (sum(between) / nb - sum(within) / nw) * Math.sqrt(nw * nb) / (nw + nb) / Math.sqrt(variance);
	}
}
