/*
 * Holds one value per level and gives 0 for any level outside the list.
 */
package com.fennenex.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigImproveFootballer extends ArrayList<Integer> implements Serializable {
	private static final long serialVersionUID = -7379195835041932642L;

	public ConfigImproveFootballer() {
		super();
	}
	
	public void fillDefaultValues(){
		this.clear();
		add(0); //USELESS
		add(0); //0
		add(50); //1
		add(120); //2
		add(300); //3
		add(900); //4
	}
	
	@Override
	public Integer get(int level){
		// After fillDefaultValues the size is 6, so get(5) gives 900 while get(6) or get(-1) give
		// 0 instead of throwing.
		if(level>=0 && level<size())
			return super.get(level);
		else
			return 0;
	}
}
