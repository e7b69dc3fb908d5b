/*
 * Turns this pager's scroll position into calls on an IBoxPreview so that a preview box can follow
 * the scroll. After the first global layout, setup stores the scrollable range of the first child.
 * Each later scroll change then passes the current offsets and that range to the listener set
 * through setInterface.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.fennenex.interfaces.IBoxPreview;

public class ScrollHorizontalPager extends HorizontalPager {
	
	int maxX = 0;
	int maxY = 0;
	int childNumber = 0;
	private IBoxPreview ipreview=null;
	
	
	public ScrollHorizontalPager(Context context) {
		super(context);
		init();
	}
	
	public ScrollHorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void init(){
		//Calculamos medidas cuando el listener de ViewTree se lance
		getViewTreeObserver().addOnGlobalLayoutListener(
			    new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
				        // Ensure you call it only once :

			        	getViewTreeObserver().removeGlobalOnLayoutListener(this);
			              setup();
			        }
				}
				);
	}
	
	public void setup(){
		if((getChildAt(0)==null) || (((ViewGroup)getChildAt(0)).getChildCount()==0)){
			//No hay miniaturas
			maxX = getWidth();
			maxY = getHeight();
			childNumber = 0;
		}else{
			// The range is the content size minus the viewport size; a 1200 px wide child in a 400
			// px wide pager gives maxX 800.
			maxX = getChildAt(0).getMeasuredWidth()-getWidth();
			maxY = getChildAt(0).getMeasuredHeight()-getHeight();
			childNumber = ((ViewGroup)getChildAt(0)).getChildCount();
		}
	}
	
	public void setInterface(IBoxPreview ipreview){
		this.ipreview = ipreview;
	}
    
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (ipreview != null) {
    		ipreview.moveLittleBox(getScrollX(), getScrollY(), maxX, maxY);
        }
    }
}
