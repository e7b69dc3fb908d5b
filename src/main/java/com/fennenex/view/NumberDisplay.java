/*
 * Shows a number as a row of image views: three digits, a separator dot and three more, each digit
 * using one of ten drawables or an off image. init builds the seven children, onSizeChanged
 * derives pixel sizes from the width and posts updateSizes to apply them, and setNumber fills the
 * digits from the right. Children are found by position, so the dot must stay at index 3.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennenex.core.R;

public class NumberDisplay extends LinearLayout {
	public static final int	NO_NUMBERS			= -1;
	private static final int	DIGITS_NUMBER		= 6;
	private static final int	DOT_HEIGHT			= 17;
	private static final int	DOT_WIDTH			= 18;
	private static final int	DIGIT_HEIGHT		= 67;
	private static final int	DIGIT_WIDTH			= 46;
	
	/**
	 * Indexed by digit value, so DIGITOS[d] is the image for digit d.
	 */
	private static final int[]	DIGITOS				= {	R.drawable.number_0,
													R.drawable.number_1,
													R.drawable.number_2,
													R.drawable.number_3,
													R.drawable.number_4,
													R.drawable.number_5,
													R.drawable.number_6,
													R.drawable.number_7,
													R.drawable.number_8,
													R.drawable.number_9};

	private int[]		dotSize				= {0, 0};
	private int[]		digitSize			= {0, 0};
	/**
	 * Divisors that turn the view width into element widths: 294 is six digit widths plus one dot
	 * width (6 × 46 + 18), so the row spans the view.
	 */
	private float		digit_scale			= 0, dot_scale = 0;
	private int			number				= NO_NUMBERS;

	public NumberDisplay(Context context) {
		super(context);
		init();
	}

	public NumberDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		removeAllViews();

		dot_scale = 294 / (float) DOT_WIDTH;
		digit_scale = 294 / (float) DIGIT_WIDTH;
		// 6 + (6 - 1) / 3 = 7 children; only i = 3 passes (i + 1) % 4 == 0, so child 3 is the dot.
		for (int i = 0; i < DIGITS_NUMBER + (DIGITS_NUMBER - 1) / 3; i++) {
			if ((i + 1) % 4 == 0) {
				ImageView ivPunto = new ImageView(getContext());
				LinearLayout.LayoutParams	lp = new LinearLayout.LayoutParams(	LayoutParams.WRAP_CONTENT, 
																				LayoutParams.WRAP_CONTENT);
				ivPunto.setLayoutParams(lp);
				ivPunto.setImageResource(R.drawable.number_punto);
				ivPunto.setVisibility(View.INVISIBLE);
				addView(ivPunto);
				
			}else{
				ImageView ivDigitio = new ImageView(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(	LayoutParams.WRAP_CONTENT, 
																				LayoutParams.WRAP_CONTENT);
				ivDigitio.setLayoutParams(lp);
				ivDigitio.setImageResource(R.drawable.number_off);
				addView(ivDigitio);
			}
		}
	}

	/**
	 * Heights keep each image's aspect ratio: for w = 588 a digit is about 92 px wide and 92 × 67
	 * / 46 = 134 tall, and a dot is about 36 wide and 34 tall.
	 */
	public void onSizeChanged(int w, int h, int oldw, int oldh){
		dotSize[0] = (int) (w / dot_scale);
		dotSize[1] = ((dotSize[0] * DOT_HEIGHT) / DOT_WIDTH);
		digitSize[0] = (int) (w / digit_scale);
		digitSize[1] = ((digitSize[0] * DIGIT_HEIGHT) / DIGIT_WIDTH);
		
		// Posting defers the layout-param changes until the current layout pass is over.
		post(new Runnable() {
			@Override
			public void run() {
				updateSizes();
			}
		});
	
	}
	
	private void updateSizes(){
		for (int i = 0; i < getChildCount(); i++) {
			
			if ((i + 1) % 4 == 0) {
				ImageView ivPunto = (ImageView) getChildAt(i);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivPunto
						.getLayoutParams();
				lp.width = dotSize[0];
				lp.height = dotSize[1];
				// Lowers the dot by the height difference so its bottom lines up with the digits'
				// bottom, e.g. 134 - 34 = 100.
				lp.topMargin = digitSize[1] - dotSize[1];
				ivPunto.setLayoutParams(lp);
				ivPunto.invalidate();
				
			} else {
				ImageView ivDigito = (ImageView) getChildAt(i);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivDigito.getLayoutParams();
				lp.width = digitSize[0];
				lp.height = digitSize[1];
				ivDigito.setLayoutParams(lp);				
				ivDigito.invalidate();
			}
		}	
		invalidate();
	
	}
	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
		if (NO_NUMBERS == number) {
			for (int i = 0; i < getChildCount(); i++) {

				if ((i + 1) % 4 == 0) {
					ImageView ivPunto = (ImageView) getChildAt(i);
					ivPunto.setVisibility(View.INVISIBLE);
				} else {
					ImageView ivDigito = (ImageView) getChildAt(i);
					ivDigito.setImageResource(R.drawable.number_off);
				}
			}
		}else{
			String temp = Integer.toString(number);
			int[] arrayDigits = new int[temp.length()];
			for (int i = 0; i < temp.length(); i++){
				arrayDigits[i] = (temp.charAt(i) - '0');
			}
					
			// 1234 gives 1 dot and 123 gives 0; only one dot child exists.
			int n_puntos = (arrayDigits.length - 1) / 3;
			int n_puntos_activados = 0;
			int ptr_array_digitos = 0;
			// Walks children right to left via getChildCount() - i - 1, placing the least
			// significant digit first; the dot at i = 3 maps to child 3. For 1234 the children
			// read off, off, 1, dot, 2, 3, 4, and digits past the sixth are not shown.
			for (int i = 0; i < getChildCount(); i++) {

				if ((i + 1) % 4 == 0) {
					ImageView ivPunto = (ImageView) getChildAt(getChildCount()-i-1);
					// GONE, unlike the INVISIBLE reset, also removes the dot's width for numbers
					// below 1000.
					ivPunto.setVisibility(n_puntos_activados < n_puntos ? View.VISIBLE : View.GONE);
					n_puntos_activados++;
				} else if(ptr_array_digitos < arrayDigits.length){
					ImageView ivDigito = (ImageView) getChildAt(getChildCount()-i-1);
					ivDigito.setImageResource(DIGITOS[arrayDigits[arrayDigits.length-ptr_array_digitos-1]]);
					ptr_array_digitos++;
				} else {
					ImageView ivDigito = (ImageView) getChildAt(getChildCount()-i-1);
					ivDigito.setImageResource(R.drawable.number_off);
				}
			}
		}
		invalidate();
	}
	
}
