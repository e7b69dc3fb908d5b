package com.fennenex.lib.data;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Asigna a cada layout (o recurso) un id de vista unico y estable, para poder
 * identificar y recuperar las capas infladas a partir de el.
 */
public class LayoutIds {
	private static LayoutIds instance;

	private final Map<Integer, Integer> safeIds = new HashMap<>();

	private LayoutIds() {
	}

	public static synchronized LayoutIds getInstance() {
		if (instance == null)
			instance = new LayoutIds();
		return instance;
	}

	public synchronized int getSafeLayoutId(int resourceId) {
		Integer safeId = safeIds.get(resourceId);
		if (safeId == null) {
			safeId = View.generateViewId();
			safeIds.put(resourceId, safeId);
		}
		return safeId;
	}
}
