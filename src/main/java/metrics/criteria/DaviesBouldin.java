package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * (1/k)·Σ_i max over j≠i of (s_i+s_j)/d(c_i,c_j), s_i the mean distance of community i to its
 * medoid c_i.
 */
public class DaviesBouldin<V, E> extends Criteria<V, E> {

	public DaviesBouldin(){
		type = 0;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		int k = communities.size();
		Vector<V> medoids = new Vector<V>();
		double[] s = new double[k];
		for (int i = 0; i < k; i++) {
			medoids.add(medoid(graph, communities.get(i).getVertices()));
			// The sum includes the medoid's own distance of 0 but still divides by every member.
			s[i] = sum(graph, communities.get(i).getVertices(), medoids.get(i), 1) / communities.get(i).getVertexCount();
		}
		double db = 0;
		for (int i = 0; i < k; i++) {
			// With a single community, max stays 0 and db is 0.
			double max = 0;
			for (int j = 0; j < k; j++)
				if (j != i)
					max = Math.max(max, (s[i] + s[j]) / d(graph, medoids.get(i), medoids.get(j)));
			db += max;
		}
		return db / k;
	}
}
