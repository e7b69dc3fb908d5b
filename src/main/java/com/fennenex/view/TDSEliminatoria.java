/*
 * Scrolls a horizontal tournament bracket and reports, through an IBoxPreview, the viewport
 * position and the round name of the column nearest the viewport centre. The first child must be a
 * ViewGroup whose even-indexed children are columns and odd-indexed children separators. setup
 * measures the column centres into a list once after the first global layout. Wherever that list
 * is still empty, setup is tried again. Nine columns select the sixteenths naming and any other
 * count the eighths naming, mirrored around the final. anterior and posterior step one column from
 * the index last computed on scroll.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.fennenex.interfaces.IBoxPreview;

import java.util.ArrayList;
import java.util.List;

public class TDSEliminatoria extends TwoDScrollView {
	
	/**
	 * Scroll range, set by setup as content size minus viewport size.
	 */
	int maxX = 0;
	int maxY = 0;
	int childNumber = 0;
	/**
	 * Index of the column nearest the viewport centre. It is updated only by computePreview and
	 * starts at 0.
	 */
	int currentDistance = 0;
	private IBoxPreview ipreview=null;
	private List<Integer> distancias = new ArrayList<Integer>();
	
	private static final String ROUND_FINAL="final";
	private static final String ROUND_SIXTEENTHFINAL="dieciseisavos_final";
	private static final String ROUND_SEMIFINAL="semifinal";
	private static final String ROUND_QUARTERFINAL="cuartos_final";
	private static final String ROUND_OCTAVEFINAL="octavos_final";
	
	public TDSEliminatoria(Context context) {
		super(context);
		init();
	}
	
	public TDSEliminatoria(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public TDSEliminatoria(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
	    
		// With no first child, or one with no children, nothing is measured and the list stays
		// empty, so later callers retry.
		if((getChildAt(0)!=null) && (((ViewGroup)getChildAt(0)).getChildCount()!=0)){
			maxX = getChildAt(0).getMeasuredWidth()-getWidth();
			maxY = getChildAt(0).getMeasuredHeight()-getHeight();
			childNumber = ((ViewGroup)getChildAt(0)).getChildCount();
			loadDistances();
			
			if(distancias.size()==9)
	 			ipreview.titleSeccion(ROUND_SIXTEENTHFINAL);
			else
				ipreview.titleSeccion(ROUND_OCTAVEFINAL);
		}
	}
	
	private void loadDistances(){
		distancias.clear();

		// Every separator is taken as being as wide as child 1. Example: columns 200 px wide with
		// 40 px separators give centres 100, 340, 580 and so on.
		int separadorWidth = ((ViewGroup)getChildAt(0)).getChildAt(1).getMeasuredWidth();
		int widthAc = 0;		
		// Steps by two to visit only the columns; 17 children give 9 centres.
		for(int i=0;i<childNumber;i+=2){
			int columnWidth = ((ViewGroup)getChildAt(0)).getChildAt(i).getMeasuredWidth();
			int distancia = widthAc + columnWidth/2;
			distancias.add(distancia);
 			widthAc += columnWidth + separadorWidth;

		}
	}
	
	public void setInterface(IBoxPreview ipreview){
		this.ipreview = ipreview;
	}
    
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (ipreview != null) {
        	if (distancias.isEmpty())
        		setup();
    		ipreview.moveLittleBox(getScrollX(), getScrollY(), maxX, maxY);
    		if (!distancias.isEmpty())
    			ipreview.titleSeccion(computePreview());
        }
    }
    
    private String computePreview(){
		// Example: centres 100, 340, 580 with width 480 and scrollX 300 give a centre of 540,
		// whose nearest centre is 580 at index 2. Ties keep the earlier column because the
		// comparison is strict.
		int sCenter = getScrollX()+(getMeasuredWidth()/2);    	    	
    	int distanciaMenor = Math.abs(distancias.get(0)-sCenter);
    	int indice = 0;
    	String titleToShow="";
    	for(int i=0;i<distancias.size();i++){
    		int tmp = Math.abs(distancias.get(i)-sCenter);
    		if(tmp<distanciaMenor){
    			distanciaMenor = tmp;
    			indice = i;
    		}
    	}
    	currentDistance = indice;
    	// Indices rise to the final in the middle column and then descend symmetrically; any other
    	// index falls back to the outermost round.
    	if(distancias.size()==9){
	     	switch (indice) {
			case 0:
				titleToShow= ROUND_SIXTEENTHFINAL;
				break;
			case 1:
				titleToShow= ROUND_OCTAVEFINAL;
				break;
			case 2:
				titleToShow= ROUND_QUARTERFINAL;
				break;
			case 3:
				titleToShow= ROUND_SEMIFINAL;
				break;	
			case 4:
				titleToShow= ROUND_FINAL;
				break;
			case 5:
				titleToShow= ROUND_SEMIFINAL;
				break;	
			case 6:
				titleToShow= ROUND_QUARTERFINAL;
				break;
			case 7:
				titleToShow= ROUND_OCTAVEFINAL;
					break;
			case 8:
				titleToShow= ROUND_SIXTEENTHFINAL;
					break;
			default:
				titleToShow= ROUND_SIXTEENTHFINAL;
				break;
    		}
    	} else {
    		switch (indice) {
			case 0:
				titleToShow= ROUND_OCTAVEFINAL;
				break;
			case 1:
				titleToShow= ROUND_QUARTERFINAL;
				break;
			case 2:
				titleToShow= ROUND_SEMIFINAL;
				break;
			case 3:
				titleToShow= ROUND_FINAL;
				break;	
			case 4:
				titleToShow= ROUND_SEMIFINAL;
					break;
			case 5:
				titleToShow= ROUND_QUARTERFINAL;
					break;
			case 6:
				titleToShow= ROUND_OCTAVEFINAL;
					break;
			default:
				titleToShow= ROUND_OCTAVEFINAL;
				break;
			}
    	}
    	
    	return titleToShow;
    }   
    
    public void anterior(){
    	if (distancias.isEmpty())
    		setup();
    	if (distancias.isEmpty())
    		return;
    	// Clamped at the first column. finalX puts that column's centre at the viewport centre,
    	// floored at 0; from index 2 with the centres above and width 480, this gives 340 - 240 =
    	// 100.
    	int min = currentDistance-1;
    	min = (min<0)?0:min;
    	int finalX = distancias.get(min) - getMeasuredWidth()/2;
    	finalX = (finalX<0)?0:finalX;
    	// Each step also moves vertically to half the vertical range.
    	smoothScrollTo(finalX, maxY/2);
    }
    
    public void posterior(){
    	if (distancias.isEmpty())
    		setup();
    	if (distancias.isEmpty())
    		return;
    	int min = currentDistance+1;
    	// Clamped at the last column, with finalX capped at maxX so the target stays within the
    	// scroll range.
    	min = (min>=distancias.size())?distancias.size()-1:min;
    	int finalX = distancias.get(min) - getMeasuredWidth()/2;
    	finalX = (finalX>maxX)?maxX:finalX;
    	smoothScrollTo(finalX, maxY/2);        
    }

}
