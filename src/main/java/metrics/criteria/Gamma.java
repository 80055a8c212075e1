package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Collections;
import java.util.Vector;

/**
 * (s⁺ − s⁻)/(s⁺ + s⁻) over the combinations of a within pair and a between pair: s⁺ where the
 * within distance is smaller, s⁻ where it is larger.
 */
public class Gamma<V, E> extends Criteria<V, E> {

	public Gamma(){
		type = 1;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		Vector<Double> within = pairs(communities, graph, true), between = pairs(communities, graph, false);
		Collections.sort(within);
		Collections.sort(between);
		double plus = 0, minus = 0;
		int smaller = 0, notLarger = 0;
		for (double w : within) {
			// Both lists are sorted, so the two counters only move forward. smaller counts between
			// distances < w and notLarger counts those ≤ w; ties add to neither. For example,
			// between [1,2,2,3] with w = 2 adds 1 to minus and 1 to plus.
			while (smaller < between.size() && between.get(smaller) < w)
				smaller++;
			while (notLarger < between.size() && between.get(notLarger) <= w)
				notLarger++;
			minus += smaller;
			plus += between.size() - notLarger;
		}
		return (plus - minus) / (plus + minus);
	}
}
