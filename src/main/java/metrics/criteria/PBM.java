package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * ((1/k)·(E_1/E_k)·D_k)²: E_1 the distances to the medoid of all points, E_k those to each
 * community's medoid, D_k the largest distance between medoids.
 */
public class PBM<V, E> extends Criteria<V, E> {

	public PBM(){
		type = 1;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		Vector<V> points = points(communities), medoids = new Vector<V>();
		double e1 = sum(graph, points, medoid(graph, points), 1), ek = 0, dk = 0;
		for (Graph<V, E> community : communities) {
			V medoid = medoid(graph, community.getVertices());
			ek += sum(graph, community.getVertices(), medoid, 1);
			// Only earlier medoids are compared, so each pair counts once. One community leaves dk
			// at 0.
			for (V other : medoids)
				dk = Math.max(dk, d(graph, medoid, other));
			medoids.add(medoid);
		}
		return Math.pow(e1 / ek * dk / communities.size(), 2);
	}
}
