/*
 * Turns a graph into an adjacency-list string for a remote community-mining service, then turns
 * that service's reply back into a partitioning of the graph's vertices. The id-to-vertex map
 * built while the graph is written is shared state, and reading a reply depends on it, so
 * createStringizedGraph must run on the same graph before sendAndExtractComms. Subclasses override
 * findCommunities.
 */
package algorithms;

import data.Partitioning;

import edu.uci.ics.jung.algorithms.filters.VertexPredicateFilter;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.util.EdgeType;
import edu.uci.ics.jung.graph.util.Pair;

import io.HTTPSender;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.collections15.Predicate;

public class CommunityMiner<V,E> {
	 /**
	  * Maps each integer id in the written graph string back to its vertex, so replies can be
	  * read; replaced on each createStringizedGraph call.
	  */
	 HashMap<Integer,V> idVertHash;
	 public final String MINER_URL = "http://community-miner.example/toolbox/SupportFiles/utils/mining.php";
	
	
	/**
	 * Base version returns null; subclasses supply the real search.
	 */
	public Partitioning<V> findCommunities(Graph<V,E> graph){
		return null;
	}
	
	public String toString(){
		return this.getClass().getSimpleName();
	}
	
	/**
	 * Posts the request data and reads the reply as communities separated by "@", each a comma
	 * list of ids resolved through idVertHash. A blank reply yields null. An id that is not
	 * numeric makes the Integer constructor throw NumberFormatException.
	 */
	public Partitioning<V> sendAndExtractComms(HashMap<String, String> data) {
	    String results = HTTPSender.sendPostRequest(data,MINER_URL);
	    if (results.trim().equals(""))
		return null;
	    String[] communities = results.split("@");
	    Partitioning<V> part = new Partitioning<V>();
	    HashMap<V, Boolean> seenVerts = new HashMap<V,Boolean>();
	   
	    for (String community : communities) {
		HashSet<V> comNodes = new HashSet<V>();
		String[] nodeIDs = community.split(",");
		for (String nodeID : nodeIDs) {
		    V vert = idVertHash.get(new Integer(nodeID));
		    comNodes.add(vert);
		    seenVerts.put(vert, true);
		}
		part.addCluster(comNodes);
	    }
	    // Any mapped vertex named in no community becomes an outlier; this includes the
	    // disconnected vertices mapped at the end of createStringizedGraph.
	    for (V vert : idVertHash.values()) {
		if (!seenVerts.containsKey(vert))
		    part.addOutlier(vert);
	    }
	    return part;
	}
	
	 public String createStringizedGraph (final Graph<V, E> origGraph, boolean preserveDirectedness){
		   
		    // Filled as a side effect of the filter predicate below, so it is only complete after
		    // transform has run.
		    final Vector<V> disconnectedVertices = new Vector<V>();
		    Predicate<V> vertPred = new Predicate<V>(){
			public boolean evaluate(V vert){
			    if (origGraph.degree(vert) > 0 )
				return true;
			    else {
				disconnectedVertices.add(vert);
				return false;
			    }
			}
		    };
		    
		    
		  
		    VertexPredicateFilter<V,E> vertFilter = new VertexPredicateFilter<V,E>(vertPred);
		    Graph<V,E> grph = vertFilter.transform(origGraph);
		
		   
		    // If every vertex has degree zero, the filtered graph is empty, so the original graph
		    // is written instead.
		    if (grph.getVertexCount() == 0)
			grph = origGraph;
		   
		    HashMap<V,Integer> vertToIdHash = new HashMap<V,Integer>();
		    idVertHash = new HashMap<Integer,V>();
		      
		    
		    Collection<E> graphEdges = grph.getEdges();
		      
		    Vector<String> vertexEdges = new Vector<String> ();
		    // Keeps index 0 occupied so that an id can be used directly as the index of that
		    // vertex's neighbour list.
		    vertexEdges.add("FILLER");
		    int id = 1;
		    
		    Iterator<E> edgeIt = graphEdges.iterator();
		    //Assign IDs to each unique node... also create a ID to edge list mapping
		    
		    
		    Vector<V> vertVect = new Vector<V>();
		     
		    for (V vert : grph.getVertices())
			vertVect.add(vert);
		    
		  
		    
		    
		    // Ordering by toString gives ids that follow the vertices' string forms rather than
		    // the graph's iteration order.
		    Collections.sort(vertVect,new Comparator<V>(){
			public int compare (V first, V second) {
			    return first.toString().compareTo(second.toString());
			}
		    });
		    
		 
		    
		   
		    for (V vert : vertVect){
			vertexEdges.add("");
			idVertHash.put(new Integer(id),vert);
			vertToIdHash.put(vert,new Integer(id));
			id++;
		    }
		    
		    //Build up edgelist
		    while (edgeIt.hasNext()){
			
			E aEdge = edgeIt.next();
		
			Pair<V> endpointVerts = grph.getEndpoints(aEdge);
			V sourceVert = endpointVerts.getFirst();
			V destVert = endpointVerts.getSecond();
			// Only directed edges use the source and destination; for undirected edges the
			// endpoint pair order is used.
			if (grph.getEdgeType(aEdge) == EdgeType.DIRECTED){
			    sourceVert = grph.getSource(aEdge);
			    destVert = grph.getDest(aEdge);
			}
		
			int sourceId = vertToIdHash.get(sourceVert).intValue();
			int destId = vertToIdHash.get(destVert).intValue();
			if (!vertexEdges.get(sourceId).equals(""))
			    vertexEdges.setElementAt(vertexEdges.get(sourceId)+",", sourceId);
			vertexEdges.setElementAt(vertexEdges.get(sourceId)+destId, sourceId);
			
			//if the graph is directed then we only care about the out-edges
			if (! (grph.getEdgeType(aEdge) == EdgeType.UNDIRECTED || !preserveDirectedness) ) continue;
			
			if (!vertexEdges.get(destId).equals(""))
			    vertexEdges.setElementAt(vertexEdges.get(destId)+",", destId);
			vertexEdges.setElementAt(vertexEdges.get(destId)+sourceId, destId);
			
		    }
		    
		    //Build up string that represents the edge list
		    String result = "";
		    for (int i = 1; i < id; i++){
	    
			// Each vertex is written as "id:neighbours@", for example "1:2,3@2:1@3:1@" for edges
			// 1-2 and 1-3.
			result += i + ":" + vertexEdges.get(i) + "@";
		    }
		    //Now put in the extra vertices that are all disconnected
		
		    
		    for (V vert : disconnectedVertices){
			id++;
			vertexEdges.add(id+"");
			idVertHash.put(new Integer(id),vert);
			vertToIdHash.put(vert,new Integer(id));
		    }
		 
		    return result;
		  
		}

}
