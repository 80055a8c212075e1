package data;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Clusters of vertices in the order added, and the outliers that belong to none.
 */
public class Partitioning<V> {
	Vector<Set<V>> clusters = new Vector<Set<V>>();
	Set<V> outliers = new LinkedHashSet<V>();
	/**
	 * This backs getCommunity. A vertex added in two clusters maps to the last one.
	 */
	HashMap<V, Set<V>> clusterOf = new HashMap<V, Set<V>>();
	double criteriaVal;

	public void addCluster(Set<V> cluster){
		// The set is stored as given, so later changes to it show here.
		clusters.add(cluster);
		for (V v : cluster)
			clusterOf.put(v, cluster);
	}

	public void addOutlier(V v){
		outliers.add(v);
	}

	public Collection<Set<V>> getCommunities(){
		// This returns the internal vector, not a copy.
		return clusters;
	}

	/**
	 * The cluster that holds v; for an outlier or a vertex in no cluster, a set of v alone.
	 */
	public Set<V> getCommunity(V v){
		Set<V> cluster = clusterOf.get(v);
		return cluster == null ? Collections.singleton(v) : cluster;
	}

	public int getNumberOfClusters(){
		return clusters.size();
	}

	public double getCriteriaVal(){
		return criteriaVal;
	}

	public void setCriteriaVal(double criteriaVal){
		this.criteriaVal = criteriaVal;
	}

	public String toString(){
		return "Clusters: " + clusters + "  Outliers: " + outliers;
	}
}
