package io;

import data.Partitioning;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.commons.collections15.Transformer;

/**
 * Reads community.dat of the LFR and GN benchmarks, one "vertex community" pair a line: the
 * vertices of each community id make one cluster, in order of first appearance.
 */
public class LFRbenchmarckGroundThrouthReader<V> {

	public Partitioning<V> readPartitioning(InputStream in, Transformer<String, V> vertexTransformer) throws IOException {
		LinkedHashMap<String, Set<V>> communities = new LinkedHashMap<String, Set<V>>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		for (String line; (line = reader.readLine()) != null;) {
			// trim keeps leading spaces from making an empty first token. Tokens after the second
			// are ignored.
			String[] pair = line.trim().split("\\s+");
			if (pair.length < 2)
				continue;
			if (!communities.containsKey(pair[1]))
				communities.put(pair[1], new HashSet<V>());
			// vertexTransformer maps each label to a graph vertex. PairsGraphReader.transform
			// gives null for a label it never read.
			communities.get(pair[1]).add(vertexTransformer.transform(pair[0]));
		}
		reader.close();
		Partitioning<V> partitioning = new Partitioning<V>();
		for (Set<V> community : communities.values())
			partitioning.addCluster(community);
		return partitioning;
	}
}
