/*
 * Finds child views of one root by id and caches each found view, holding the root and every
 * cached view through weak references so the cache does not keep them alive.
 */
package com.fennenex.lib.core;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Views {

	private Map<Integer, WeakReference<View>> hm;
	private WeakReference<View> rootReference;

	public Views(View view) {
		hm = new HashMap<Integer, WeakReference<View>>();
		rootReference = null;
		if (view != null) {
			hm.clear();
			rootReference = new WeakReference<View>(view);
		}

	}

	public <T extends View> T get(int element) {
		View tmp = null;
		if (hm.containsKey(element) && hm.get(element) != null) {
			tmp = hm.get(element).get();
		} else {
			tmp = rootReference.get().findViewById(element);
			if (tmp != null) {
				hm.put(element, new WeakReference<View>(tmp));
			}
		}

		// The cast is unchecked, so a wrong T fails later at the caller.
		return (T) tmp;
	}

	public void put(int element, View view) {
		if (view != null) {
			hm.put(element, new WeakReference<View>(view));
		}
	}
}
