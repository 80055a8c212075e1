/*
 * Scores partitionings of a graph: quality criteria are evaluated on the subgraphs induced by each
 * community, ARI is counted over vertex pairs against a ground truth, and NMI is obtained by
 * posting both partitionings as strings. pickLevel chooses one partitioning from a hierarchy per
 * criterion, and the two comparison methods run that choice, or the extractor's own choice, for
 * every registered criterion and print each result with its ARI, sorted by CriteriaComparator.
 */
package evaluation;

import algorithms.HierarchicalCommunityExtractor;

import data.CriteriaComparator;
import data.Partitioning;
import data.Tuple;

import edu.uci.ics.jung.algorithms.filters.FilterUtils;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.util.Pair;

import io.HTTPSender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import metrics.criteria.BOverW;
import metrics.criteria.BallAndHall;
import metrics.criteria.CIndex;
import metrics.criteria.CSquareK;
import metrics.criteria.Criteria;
import metrics.criteria.DaviesBouldin;
import metrics.criteria.Dunn;
import metrics.criteria.Gamma;
import metrics.criteria.McClainAndRao;
import metrics.criteria.Modularity;
import metrics.criteria.PBM;
import metrics.criteria.PointBiserial;
import metrics.criteria.SSBOverSSW;
import metrics.criteria.Silhouette;
import metrics.criteria.VarianceRatio;
import metrics.criteria.WG;
import metrics.criteria.covWG;

public class ComparingCriterias<V ,E> {
	
	/**
	 * Filled in the constructor; this order is the order in which the comparison methods evaluate
	 * and print criteria before sorting.
	 */
	Vector<Criteria<V,E> > criterias = new Vector<Criteria<V,E>>();
	
	public ComparingCriterias(){
		
		criterias.add(new Modularity());
		
		criterias.add(new CIndex());
		
		criterias.add(new CSquareK());
		
		criterias.add(new DaviesBouldin());
		
		criterias.add(new Dunn());
		
		criterias.add(new Gamma());
		
		criterias.add(new PBM());
		
		criterias.add(new PointBiserial());
		
		criterias.add(new Silhouette());
		
		criterias.add(new VarianceRatio());
		
		criterias.add(new WG());
		criterias.add(new BallAndHall());
		
		criterias.add(new BOverW());
		criterias.add(new covWG());
		
	
		criterias.add(new McClainAndRao());
		criterias.add(new SSBOverSSW());
		
	}
	
	
	/**
	 * Builds one induced subgraph per community and passes the list together with the whole graph,
	 * so the criterion sees both the clusters and the full graph.
	 */
	public double computeCriteria(Partitioning<V> partitioning,Graph<V, E> graph , Criteria<V, E> criteria){
		
		
		Vector<Graph<V, E>> subGraphs = new Vector<Graph<V, E>>( FilterUtils.createAllInducedSubgraphs(partitioning.getCommunities(), graph) );
		
		return criteria.evaluate(subGraphs, graph);
		
	}//computeCriteria
	
	
	
	
	/**
	 * Type 1 criteria pick the level with the largest raw value; other criteria pick the level
	 * with the largest transfer ratio built below. Comparison is strict, so ties keep the earliest
	 * level, and best starts at -1, so a level wins only with a score above -1; otherwise null is
	 * returned. The winning score is stored with setCriteriaVal, which for non-type-1 criteria is
	 * the ratio, not the raw criterion.
	 */
	public Partitioning<V> pickLevel(Graph<V, E> graph ,  Vector<Partitioning<V>> partitionings , Criteria<V, E> criteria){
		
		Partitioning<V> answer=null;
		double best=-1;
		
		if (criteria.type == 1){
			
			System.out.println(": ");
			for ( Partitioning<V>  partitioning : partitionings){
				
				double tmp = computeCriteria(partitioning, graph, criteria);
				
				System.out.println(", " + tmp);
				
				if ( tmp > best){
					
					answer = partitioning;
					
					answer.setCriteriaVal(tmp);
					
					best = tmp;
					
				}
				
			}
			System.out.println("\n");
			
			
			return answer;
			
		}else{
			
			
			Vector<Double> originalVals = new Vector<Double>();
			Vector<Double> transferVals = new Vector<Double>();
			
			
			for (Partitioning<V>  par : partitionings){
				double val = computeCriteria(par, graph, criteria);
				originalVals.add(val);
			}
			
			// each inner level is scored by the ratio of its preceding and following changes of the criterion
			transferVals.add(0.0);
			
			// For values 10, 6, 5, 5 index 1 gets |(10-6)/(6-5)| = 4 and index 2 gets 0 because
			// its following change is zero; the padded list 0, 4, 0, 0 selects the second
			// partitioning.
			for (int i=1 ; i<originalVals.size()-1 ; i++){
				double val;
				if ( (originalVals.get(i) - originalVals.get(i+1))  == 0)
					
					val =0.0;
				else
					val = Math.abs( (originalVals.get(i-1)- originalVals.get(i)) / (originalVals.get(i) -  originalVals.get(i+1) ));
				transferVals.add( val);
			}
			transferVals.add(0.0);
			
			
			
			
			System.out.println(": ");
			for (int i=0; i<transferVals.size() ; i++){
				
				double tmp = transferVals.get(i);
				
				System.out.println(", " + tmp);
				
				if ( tmp > best){
					
					answer = partitionings.get(i);
					
					answer.setCriteriaVal(tmp);
					
					best = tmp;
					
				}
				
			}
			
			System.out.println("\n");
			
			
			return answer;
		}
	}//pickLevel
	
	
	/**
	 * Each partitioning becomes space-separated vertices with communities joined by '@', e.g.
	 * {1,2} and {3} give "1 2@3"; each substring call drops the trailing separator. An empty
	 * partitioning leaves an empty string, and the final substring then throws
	 * StringIndexOutOfBoundsException.
	 */
	public double computeNMI( Partitioning<V> part1 , Partitioning<V> groundTruth ){
            
            String part1Str = "";
            String gtStr = "";

            for (Set<V> comm : part1.getCommunities() ){
                for (V vert : comm)
                    part1Str += vert + " ";
                
                part1Str = part1Str.substring(0, part1Str.length()-1);
                part1Str+="@";
                
            }
            
            part1Str = part1Str.substring(0, part1Str.length()-1);

            for (Set<V> comm : groundTruth.getCommunities() ){
                for (V vert : comm)
                    gtStr += vert + " ";
                
                gtStr = gtStr.substring(0, gtStr.length()-1);
                gtStr+="@";
            }
            
            gtStr = gtStr.substring(0, gtStr.length()-1);

            HashMap<String,String> dataMap = new HashMap<String,String>();
            
            dataMap.put("partition_1", part1Str);
            dataMap.put("partition_2", gtStr);
           
            // the NMI value is computed by a remote evaluation service
            String results = HTTPSender.sendPostRequest(dataMap, "http://nmi-service.example/evaluation/mutual/mining.php");
            // The reply body is parsed as a double, so a non-numeric reply throws
            // NumberFormatException.
            return new Double(results);
        }
	
	/**
	 * Counts ordered pairs of distinct vertices, so each unordered pair counts twice and n ends as
	 * N(N-1) for N vertices. a counts pairs together in both partitionings, b pairs together only
	 * in the ground truth, c pairs together only in the computed one, and d pairs apart in both;
	 * communities are compared with Set.equals.
	 */
	public double computeARI( Partitioning<V> partitioning , Graph<V, E> graph , Partitioning<V> groundTruth){
		double ARI=0.0;
		
		int a=0;
		int b=0;
		int c=0;
		int d=0;
		
		double n =0;
		
		for (V v1 : graph.getVertices()){
			
			Set<V> cc1 = partitioning.getCommunity(v1);
			Set<V> cg1 = groundTruth.getCommunity(v1);
			
			for (V v2 : graph.getVertices()){
				
				if (v1.equals(v2))
					continue;
				
				n++;

				Set<V> cc2 = partitioning.getCommunity(v2);
				Set<V> cg2 = groundTruth.getCommunity(v2);
				
				if ( cc2.equals(cc1) && cg2.equals(cg1))//in same community in both
					a++;
				else{
					if  ( !cc2.equals(cc1) && cg2.equals(cg1))// different in computed but same in ground truth
						b++;
					else{
						if  ( cc2.equals(cc1) && !cg2.equals(cg1))
							c++;
						else{
							if  ( !cc1.equals(cc2) && !cg1.equals(cg2))
								d++;
						}
					}
				}
			}
		}
		
		// With tmp = (a+b)(a+c)+(c+d)(b+d), ARI = (n(a+d) - tmp)/(n² - tmp); for identical
		// partitionings b = c = 0 and n = a+d, so both parts equal 2ad and ARI is 1.
		double tmp =  (double)(a + b)*(a + c) + (double)(c + d)*(b + d);
		ARI =n*(a + d) - tmp ;
		ARI = ARI / (  n*n - tmp);
		
		return ARI;
	}
	
	/**
	 * Truncates toward zero to three decimals through the int cast, e.g. 0.12389 gives 0.123 and
	 * -0.12389 gives -0.123.
	 */
	public double round( double x){
		return ((int)(x*1000))/1000.0;
	}
	
	
	/**
	 * Builds the hierarchy of partitionings once, then lets pickLevel choose a level from it for
	 * each criterion and records that level with its ARI.
	 */
	public void compareCriteriasRicardoVersion(Graph<V, E> graph, Partitioning<V> groundTruth){
		
		HierarchicalCommunityExtractor<V, E>  hierarchicalCommunityExtractor = new HierarchicalCommunityExtractor<V, E>();
		Vector<Partitioning<V>> partitionings = hierarchicalCommunityExtractor.partitionBasedOnDistance(graph);
		Partitioning<V> partitioning;
		double criteriaVal;
		double ARIval;
		
		Vector<Pair<Double>> values = new Vector<Pair<Double>>();
		
		
		ArrayList<Tuple<V,E>> caPairs = new ArrayList<Tuple<V,E>>();
		
		for ( Criteria<V, E> criteria : criterias){
			
			// A criterion that throws is reported and skipped, so the remaining criteria still
			// run.
			try{
				
				
				partitioning = pickLevel( graph ,  partitionings , criteria);
				
				criteriaVal = partitioning.getCriteriaVal();
				ARIval = computeARI(partitioning, graph, groundTruth);
				values.add( new Pair<Double>(criteriaVal,ARIval));
				
				caPairs.add(new Tuple<V, E>(criteria, ARIval, partitioning) );
				
				System.out.println(criteria.getClass() + " K: " + partitioning.getNumberOfClusters() + "  ,  criteriaVal: "  + round(criteriaVal) + "  ,  ARIval: " + round(ARIval));
				
				System.out.println(partitioning);
				
				
				
			}catch(Exception e ){
				System.out.println(criteria.getClass() +" EXCEPTION occured: ");
				e.printStackTrace();
			}
			
			
			System.out.println("\n\n\n\n");
			
		}//for
		
		
		System.err.println(caPairs.toArray().getClass());
		
		Object[] pairsInArray = caPairs.toArray();
		
		// CriteriaComparator sets the printed order of the collected tuples.
		Arrays.sort(pairsInArray, new CriteriaComparator());
		
		for ( Object t : pairsInArray)
			System.out.println(((Tuple<V,E>) t).criteria.getClass() + "   Partition: " +((Tuple<V, E>) t).partitioning + "  ,  ARIval: " + round( ((Tuple<V, E>) t).ARIVal) );
		
		
	}
	
	
	/**
	 * Unlike the method above, no shared hierarchy is built; the extractor picks the partitioning
	 * for each criterion itself.
	 */
	public void compareCriteriasOurVersion(Graph<V, E> graph, Partitioning<V> groundTruth){
		
		HierarchicalCommunityExtractor<V, E>  hierarchicalCommunityExtractor = new HierarchicalCommunityExtractor<V, E>();
		Partitioning<V> partitioning;
		double criteriaVal;
		double ARIval;
		
		Vector<Pair<Double>> values = new Vector<Pair<Double>>();
		
		
		ArrayList<Tuple<V,E>> caPairs = new ArrayList<Tuple<V,E>>();
		
		for ( Criteria<V, E> criteria : criterias){
			
			try{
				
				partitioning = hierarchicalCommunityExtractor.partitionBasedOnCriteriSmallNetwork( graph , criteria);
				
				criteriaVal = partitioning.getCriteriaVal();
				ARIval = computeARI(partitioning, graph, groundTruth);
				values.add( new Pair<Double>(criteriaVal,ARIval));
				
				caPairs.add(new Tuple<V, E>(criteria, ARIval, partitioning) );
				
				System.out.println(criteria.getClass() + " K: " + partitioning.getNumberOfClusters() + "  ,  criteriaVal: "  + round(criteriaVal) + "  ,  ARIval: " + round(ARIval));
				
				System.out.println(partitioning);
				
				
				
			}catch(Exception e ){
				System.out.println(criteria.getClass() +" EXCEPTION occured: ");
				e.printStackTrace();
			}
			
			
			System.out.println("\n\n\n\n");
			
		}//for
		
		
		Object[] pairsInArray = caPairs.toArray();
		
		Arrays.sort(pairsInArray, new CriteriaComparator());
		
		for ( Object t : pairsInArray)
			System.out.println(((Tuple<V,E>) t).criteria.getClass() + "   Partition: " +((Tuple<V, E>) t).partitioning + "  ,  ARIval: " + round( ((Tuple<V, E>) t).ARIVal) );
		
		
	}
	
}
