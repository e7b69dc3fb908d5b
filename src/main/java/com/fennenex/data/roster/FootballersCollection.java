/*
 * A SparseArray of footballers keyed by footballer id and declared Serializable. getAsList copies
 * the values into a new list in ascending key order, because SparseArray keeps its keys sorted.
 */
package com.fennenex.data.roster;

import android.util.SparseArray;

import com.fennenex.data.footballer.Footballer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FootballersCollection extends SparseArray<Footballer> implements Serializable
{
	private static final long serialVersionUID = -5689433799241934299L;
	
	public List<Footballer> getAsList(){
		List<Footballer> list = new ArrayList<Footballer>();
		
		for(int i = 0; i < this.size(); i++){
			int footballerId = this.keyAt(i);
			Footballer footballer = this.get(footballerId);
			list.add(footballer);
		}
		
		return list;
	}

}
