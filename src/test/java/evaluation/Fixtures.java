/*
 * Builds shared inputs for the evaluation tests: tab-separated edge lists of two joined cliques,
 * graphs parsed from such text, and partitionings from vertex arrays. It also starts the HTTP stub
 * at most once per JVM.
 */
package evaluation;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import io.PairsGraphReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;

public class Fixtures {
	static Process stub;

	// network.dat of two cliques, 0 to size-1 and size to 2size-1, joined by the edge size-1 to size.
	public static String twoCliques(int size){
		// The bridge is written in both directions because the loop below emits each same-clique
		// pair twice, once in each order.
		String pairs = (size - 1) + "\t" + size + "\n" + size + "\t" + (size - 1) + "\n";
		for (int i = 0; i < 2 * size; i++)
			for (int j = 0; j < 2 * size; j++)
				if (i != j && i / size == j / size)
					pairs += i + "\t" + j + "\n";
		return pairs;
	}

	public static Graph<Integer, Integer> read(String pairs) throws Exception {
		return new PairsGraphReader<Integer, Integer>().readGraph(new ByteArrayInputStream(pairs.getBytes()), null, null);
	}

	public static Partitioning<Integer> partitioning(Integer[]... clusters){
		Partitioning<Integer> partitioning = new Partitioning<Integer>();
		for (Integer[] cluster : clusters)
			partitioning.addCluster(new HashSet<Integer>(Arrays.asList(cluster)));
		return partitioning;
	}

	// Starts stubs/ServiceStub.java on a free port and makes it this JVM's HTTP proxy.
	public static synchronized void startStub() throws Exception {
		if (stub != null)
			return;
		// Port 0 lets the OS pick a free port, and the socket is closed so the stub process can
		// bind it.
		ServerSocket socket = new ServerSocket(0);
		String port = "" + socket.getLocalPort();
		socket.close();
		stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "../stubs/ServiceStub.java", port).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
		// This blocks until the stub prints its first line, so the proxy settings are applied only
		// after the server is listening. Errors are merged into this stream, so an error line
		// would also unblock it.
		new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", port);
	}
}
