/*
 * Drives an integer animation that shifts an ImageView sideways: each evaluated value becomes both
 * the view's left padding and its horizontal scroll offset.
 */
package com.fennenex.evaluators;

import android.animation.IntEvaluator;
import android.widget.ImageView;

/**
 * Desplaza horizontalmente la imagen según el valor animado.
 */
public class ReputacionCategoriaEvaluator extends IntEvaluator {
	private ImageView iv;

	public ReputacionCategoriaEvaluator(ImageView iv) {
		this.iv = iv;
	}

	@Override
	public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
		int currentHeight = super.evaluate(fraction, startValue, endValue);
		// Without a view the interpolated value is discarded and 0 is returned.
		if(iv == null) return 0;
		iv.setPadding(currentHeight, 0, 0, 0);
		iv.scrollTo(currentHeight, 0);
		return currentHeight;
	}
}
