package data;

import java.util.Comparator;

/**
 * Orders Tuples by ARIVal, the highest first.
 */
public class CriteriaComparator implements Comparator<Object> {
	public int compare(Object first, Object second){
		// The arguments are swapped so that the highest ARIVal comes first. An object that is not
		// a Tuple throws ClassCastException.
		return Double.compare(((Tuple<?, ?>) second).ARIVal, ((Tuple<?, ?>) first).ARIVal);
	}
}
