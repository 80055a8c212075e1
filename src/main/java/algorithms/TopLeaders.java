/*
 * Chooses parameters for one of two community finders and runs it on a graph. The overloads taking
 * k fill in missing thresholds and use the global finder. The one-argument overload derives four
 * values from graph statistics and uses the local finder. Either path builds its values from the
 * graph or from o, cc, mc and h when set.
 */
package algorithms;

import algorithms.topleaders.global.GlobalTopLeaders;
import algorithms.topleaders.local.localTopLeader;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import org.apache.commons.collections15.Transformer;

public class TopLeaders <V, E> extends CommunityMiner<V,E>{

	/**
	 * A value of -1 means unset; the setters replace it and the guess methods check it.
	 */
	double o = -1, cc = -1,  mc = -1, h = -1;
	Transformer <Graph<V,E>,Partitioning<V>> topLeaders;

	public TopLeaders(){
		o = -1; cc = -1; mc = -1; h=-1;
	}
	
	public Partitioning<V> findCommunities(Graph<V,E> graph ,int k){
		double outlierThreshod = guessOutlierThreshold(graph);
		return findCommunities(graph, k, outlierThreshod);
	}
	
	public Partitioning<V> findCommunities(Graph<V,E> graph ,int k, double outlierThreshold){
		int centersClosenessThreshold = guessCenterClosenessThreshold(graph);
		return findCommunities(graph, k, outlierThreshold, centersClosenessThreshold);
	}

	public Partitioning<V> findCommunities(Graph<V,E> graph ,int k, double outlierThreshold, int centersClosenessThreshold){
		topLeaders = new GlobalTopLeaders<V,E> (k, outlierThreshold, centersClosenessThreshold); 
		return topLeaders.transform(graph);
	}


	public Partitioning<V> findCommunities(Graph<V,E> graph){
		double[] p = guessLocalParamsBasedOnGraph(graph);
		topLeaders = new localTopLeader<V,E>(p[0], p[1], p[2], p[3]);
		return topLeaders.transform(graph);
	}




	//center closeness related
	private int guessCenterClosenessThreshold(Graph<V,E> graph){
		//if cc defined, we return a value based on it
		if(cc != -1){
			// The product is cut toward zero, so cc 0.57 gives 5.
			return (int)(cc *10);
		}

		//otherwise, we use a fixed default
		int centerClosenessThreshold = 5;

		return centerClosenessThreshold;
	}


	//outlier related
	private double guessOutlierThreshold(Graph<V,E> graph){
		//if o defined, we return a value based on it
		if(o != -1){
			return o * 7.0;
		}

		//otherwise, we build a function based on graph statics
		double cc = avgCluteringCoefficient(graph);

		//threshold from the clustering coefficient and number of vertices
		double outlierThereshod = 	(Math.atan((0.360- cc ) * 20.0 ) /Math.PI	+0.5 )  *600;

		outlierThereshod  *= (Math.atan(graph.getVertexCount() - 100 ) /Math.PI	+0.5 );


		outlierThereshod  *= 9.0/1100.0;
		return outlierThereshod;
	}

	private double avgCluteringCoefficient(Graph<V,E> graph){
		//now compute clustering coefficient
		double cc = 0; //clustering coefficient


		for(V v : graph.getVertices()){
			double cv = 0.0 ;
			// Counts ordered neighbour pairs joined by an edge, so each triangle is seen twice,
			// matching the deg × (deg − 1) divisor.
			for(V n1 : graph.getNeighbors(v))
			for(V n2 : graph.getNeighbors(v))
			if(n1 != n2 && graph.findEdge(n1, n2)!=null){
				cv ++;
			}
			// Vertices with fewer than two neighbours keep cv at zero, so the division is never
			// reached for them.
			if(cv != 0){
				cv /= graph.degree(v) *(graph.degree(v)-1) ;
			}
			cc += cv;
		}

		cc/=graph.getVertexCount();	
		return cc;
	}

	private double[] guessLocalParamsBasedOnGraph(Graph<V,E > graph){
		double[] res = {0.0,0.0,0.0,0.0};
		int n = graph.getVertexCount();
		int m = graph.getEdgeCount();
		if(mc == -1){
			// Natural log rounded, then plus one: 100 vertices gives ln 100 ≈ 4.6, rounded to 5,
			// then 6.
			res[2] = Math.round(Math.log(n)) + 1;	 	
		}else{
			res[2] = mc;
		}

		double cluC = avgCluteringCoefficient(graph);	//Compute the average clustering coefficient



		if(o == -1){
			res[0] = (Math.atan((0.360- cluC ) * 20.0 ) /Math.PI+0.5 )  *600;
			res[0] *= (Math.atan(n - 100 ) /Math.PI	+0.5 );
		}else{ 
			res[0] = o * 600; 
		}


		if(cc == -1){
			// n*10/m uses integer division and throws ArithmeticException when there are no edges.
			// For 100 vertices and 500 edges: 1000/500 = 2, so atan(30)/π + 0.5 ≈ 0.989, giving
			// about 696.
			res[3] =  (Math.atan((5 - n*10/m ) * 10 ) / Math.PI	+ 0.5) * 400 + 300;
		}else{
			res[3] =  cc* 400 + 300;      
		}

		//default is 10 unless h is set
		res[1] = 10;
		if(h != -1){res[1] = h;}
		return res;
	}
	
	public void setO(double o){
		this.o = o;
	}
	
	public void setCC(double c){
		this.cc = c;
	}
	
	public void setMC(double mc){
		this.mc = mc;
	}

	public void setH(double h){
		this.h = h;
	}

}
