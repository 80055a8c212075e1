package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * The mean over the points of (b − a)/max(a,b): a the mean distance to the rest of the point's
 * community, b the least mean distance to another; 0 for a point alone.
 */
public class Silhouette<V, E> extends Criteria<V, E> {

	public Silhouette(){
		type = 1;
	}

	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph){
		double silhouette = 0, n = 0;
		for (Graph<V, E> community : communities)
			for (V x : community.getVertices()) {
				// Points alone still count in n but add 0.
				n++;
				if (community.getVertexCount() == 1)
					continue;
				// The sum includes x itself at distance 0, so dividing by size − 1 gives the mean
				// over the others.
				double a = sum(graph, community.getVertices(), x, 1) / (community.getVertexCount() - 1), b = Double.POSITIVE_INFINITY;
				for (Graph<V, E> other : communities)
					if (other != community)
						b = Math.min(b, sum(graph, other.getVertices(), x, 1) / other.getVertexCount());
				silhouette += (b - a) / Math.max(a, b);
			}
		return silhouette / n;
	}
}
