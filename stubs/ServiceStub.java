// Stand-in for the two remote services that the code names: the NMI service and the community mining service.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Started with `java stubs/ServiceStub.java [port]` (8089 by default, on localhost); a run reaches
 * it as its proxy, -Dhttp.proxyHost=localhost -Dhttp.proxyPort=8089, so no URL changes.
 */
public class ServiceStub {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/evaluation/mutual/mining.php", exchange -> {
			Map<String, String> form = form(exchange);
			reply(exchange, nmi(form.get("partition_1"), form.get("partition_2")));
		});
		server.createContext("/toolbox/SupportFiles/utils/mining.php", exchange -> reply(exchange, mine(form(exchange).get("graph"))));
		server.start();
		System.out.println("ServiceStub listening on localhost:" + port);
	}

	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String field : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			String[] pair = field.split("=", 2);
			if (pair.length == 2)
				form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
		}
		return form;
	}

	static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	// Each vertex's community index; communities are joined by '@' and vertices by ' '.
	static Map<String, String> communities(String partition) {
		Map<String, String> communities = new HashMap<>();
		String[] clusters = partition.split("@");
		for (int i = 0; i < clusters.length; i++)
			for (String v : clusters[i].trim().split(" "))
				if (!v.isEmpty())
					communities.put(v, "" + i);
		return communities;
	}

	// 2·I(X;Y)/(H(X)+H(Y)) over the vertices that both partitions hold; 1 when both entropies are 0.
	static String nmi(String first, String second) {
		Map<String, String> x = communities(first), y = communities(second);
		x.keySet().retainAll(y.keySet());
		Map<String, Double> joint = new HashMap<>(), px = new HashMap<>(), py = new HashMap<>();
		for (String v : x.keySet()) {
			joint.merge(x.get(v) + " " + y.get(v), 1.0, Double::sum);
			px.merge(x.get(v), 1.0, Double::sum);
			py.merge(y.get(v), 1.0, Double::sum);
		}
		double n = x.size(), information = 0, entropies = entropy(px, n) + entropy(py, n);
		for (String pair : joint.keySet()) {
			String[] xy = pair.split(" ");
			information += joint.get(pair) / n * Math.log(joint.get(pair) * n / (px.get(xy[0]) * py.get(xy[1])));
		}
		return "" + (entropies == 0 ? 1.0 : 2 * information / entropies);
	}

	static double entropy(Map<String, Double> counts, double n) {
		double entropy = 0;
		for (double count : counts.values())
			entropy -= count / n * Math.log(count / n);
		return entropy;
	}

	/**
	 * Greedy modularity agglomeration of "1:2,3@2:1@3:1@": each step merges the two communities
	 * joined by an edge whose merge raises modularity most (ties: the first pair found), until none
	 * does. Replies ids joined by ',' and communities by '@'; vertices with no edge are left out.
	 */
	static String mine(String graph) {
		Set<List<String>> edges = new LinkedHashSet<>();
		for (String entry : graph.split("@")) {
			String[] vertex = entry.split(":", 2);
			if (vertex.length == 2 && !vertex[1].isEmpty())
				for (String n : vertex[1].split(","))
					edges.add(vertex[0].compareTo(n) < 0 ? List.of(vertex[0], n) : List.of(n, vertex[0]));
		}
		Map<String, Integer> community = new LinkedHashMap<>();
		for (List<String> edge : edges)
			for (String v : edge)
				community.putIfAbsent(v, community.size());
		double m = edges.size();
		double[] degrees = new double[community.size()];
		for (List<String> edge : edges)
			for (String v : edge)
				degrees[community.get(v)]++;
		while (true) {
			Map<List<Integer>, Double> between = new LinkedHashMap<>();
			for (List<String> edge : edges) {
				int a = community.get(edge.get(0)), b = community.get(edge.get(1));
				if (a != b)
					between.merge(List.of(Math.min(a, b), Math.max(a, b)), 1.0, Double::sum);
			}
			List<Integer> best = null;
			double bestGain = 0;
			for (List<Integer> pair : between.keySet()) {
				double gain = between.get(pair) / m - degrees[pair.get(0)] * degrees[pair.get(1)] / (2 * m * m);
				if (gain > bestGain) {
					best = pair;
					bestGain = gain;
				}
			}
			if (best == null)
				break;
			for (String v : community.keySet())
				if (community.get(v).equals(best.get(1)))
					community.put(v, best.get(0));
			degrees[best.get(0)] += degrees[best.get(1)];
		}
		Map<Integer, List<String>> groups = new LinkedHashMap<>();
		for (String v : community.keySet())
			groups.computeIfAbsent(community.get(v), c -> new ArrayList<>()).add(v);
		List<String> replies = new ArrayList<>();
		for (List<String> group : groups.values())
			replies.add(String.join(",", group));
		return String.join("@", replies);
	}
}
