/*
 * Keeps values paired with Long keys in ascending key order. Each add appends one pair and makes
 * one backward pass of adjacent swaps, which moves the new key into place because the earlier
 * pairs are already sorted.
 */
package cz.zenvovan.applications.externaldatabasemanager.forms;

import java.util.ArrayList;
import java.util.List;

class SortedTwoList  {
	
	private List<Long> keyList = new ArrayList<Long>();
	private List<Object> valueList = new ArrayList<Object>();


	void add(Long key, Object value) {
		keyList.add(key);
		valueList.add(value);
		sort();
	}
	
    private void sort() {
    	for (int i=keyList.size()-1;i>0;i--) {
    		// Keys [1, 3] plus 2 give [1, 3, 2], and one swap then gives [1, 2, 3]; equal keys are
    		// never swapped, so a duplicate stays after the earlier one.
    		if (keyList.get(i)<keyList.get(i-1)) {
    			switchValues(i);
    		}
    	}
    }
    
    private void switchValues(int index2) {
		switchValues(keyList,index2-1, index2);
		switchValues(valueList,index2-1, index2);
	}
	    	
	private void switchValues(List list, int index1, int index2) {
		Object val1 = list.get(index1);
		list.set(index1,list.get(index2));
		list.set(index2,val1);
	}
	
	/**
	 * @return Returns the valueList.
	 */
	List<Object> getValueList() {
		return valueList;
	}

}
