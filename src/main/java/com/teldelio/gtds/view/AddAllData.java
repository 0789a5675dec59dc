/*
 * Puts temp at the front of t in place, by rebuilding t, and returns a separate list holding the
 * same order.
 */
package com.teldelio.gtds.view;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ClassName:AddAllData 
 * Function: 列表增加数据
 * @param <T>
 */
public class AddAllData<T> {
	public List<T> setDatas(List<T> t,T temp){
		List<T>list= new ArrayList<T>();
		list.add(temp);
		list.addAll(t);
		t.clear();
		t.addAll(list);
		return list;
	}
}
