package io;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.commons.collections15.Factory;
import org.apache.commons.collections15.Transformer;

/**
 * Reads one pair of whitespace-separated vertex labels a line (network.dat of the GN and LFR
 * benchmarks) into an undirected graph, one edge per pair. With a null factory a vertex is its
 * label as an Integer, and edges are Integers counted from 0.
 */
public class PairsGraphReader<V, E> implements Transformer<String, V> {
	/**
	 * This map is kept across readGraph calls, so a later read reuses the vertices of labels
	 * already seen.
	 */
	HashMap<String, V> vertices = new HashMap<String, V>();

	@SuppressWarnings("unchecked")
	public Graph<V, E> readGraph(InputStream in, Factory<V> vertexFactory, Factory<E> edgeFactory) throws IOException {
		Graph<V, E> graph = new UndirectedSparseGraph<V, E>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		int edges = 0;
		for (String line; (line = reader.readLine()) != null;) {
			String[] pair = line.trim().split("\\s+");
			if (pair.length < 2)
				continue;
			V first = vertex(graph, pair[0], vertexFactory), second = vertex(graph, pair[1], vertexFactory);
			// A repeated pair, in either order, adds only one edge.
			if (graph.findEdge(first, second) == null)
				graph.addEdge(edgeFactory == null ? (E) Integer.valueOf(edges++) : edgeFactory.create(), first, second);
		}
		reader.close();
		return graph;
	}

	@SuppressWarnings("unchecked")
	V vertex(Graph<V, E> graph, String label, Factory<V> vertexFactory){
		V v = vertices.get(label);
		if (v == null) {
			// With a null factory a non-numeric label throws NumberFormatException.
			v = vertexFactory == null ? (V) Integer.valueOf(label) : vertexFactory.create();
			vertices.put(label, v);
			graph.addVertex(v);
		}
		return v;
	}

	public V transform(String label){
		// This gives null for a label not read.
		return vertices.get(label);
	}
}
