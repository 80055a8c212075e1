package data;

import metrics.criteria.Criteria;

/**
 * A criterion, the partitioning it picked and that partitioning's ARI against the ground truth.
 */
public class Tuple<V, E> {
	public Criteria<V, E> criteria;
	/**
	 * CriteriaComparator sorts by this field.
	 */
	public double ARIVal;
	public Partitioning<V> partitioning;

	public Tuple(Criteria<V, E> criteria, double ARIVal, Partitioning<V> partitioning){
		this.criteria = criteria;
		this.ARIVal = ARIVal;
		this.partitioning = partitioning;
	}
}
