package com.fennenex.core;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;

public class Test extends CommonFragment {
	private final int RED = 0xCCFF0000;
	private final int BLUE = 0xCC0000FF;
	
	private View vBox1;
	private View vBox2;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		return inflater.inflate(R.layout.test, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// getView() is not null here because onCreateView has already returned the inflated
		// layout.
		vBox1 = getView().findViewById(R.id.test_box_1);
		vBox2 = getView().findViewById(R.id.test_box_2);
		
		vBox1.setBackgroundColor(RED); //Fondo inicial del box de la izquierda
		vBox2.setBackgroundColor(BLUE); //Fondo inician del box de la derecha
		
		//Listeners
		vBox1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Creates a new DragShadowBuilder
				View.DragShadowBuilder shadow = new View.DragShadowBuilder(null);
								
				// Starts the drag
				// No need to pass any data since the drop only swaps the box colors.
				v.startDrag(null,       // the data to be dragged
                                    shadow,  // the drag shadow builder
                                    null,      // No need to use local data
                                    0          // flags (not currently used, set to 0)
                );

				// Consumes the long click so no regular click follows it.
				return true;
			}
		});
		
		vBox2.setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View v, DragEvent event) {
				switch (event.getAction()) {
					case DragEvent.ACTION_DRAG_STARTED:
						break;
	
					case DragEvent.ACTION_DRAG_ENTERED:
						break;
	
					case DragEvent.ACTION_DRAG_LOCATION:
						break;
	
					case DragEvent.ACTION_DRAG_EXITED:
						break;
	
					case DragEvent.ACTION_DROP:
						onDragDrop(v, event);
						break;
	
					case DragEvent.ACTION_DRAG_ENDED:
						break;
	
					default:
						break;
				}
				
				// Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
				// receiving the later events; returning false at the start would mean ACTION_DROP
				// never arrives.
				return true;
			}
		});
	}
	
	private void onDragDrop(View v, DragEvent event) {
		swapBoxColors();
	}

	/**
	 * Both boxes start opposite (red and blue) and flip together, so a drop always swaps them:
	 * red/blue becomes blue/red.
	 */
	private void swapBoxColors() {
		swapBox1Color();
		swapBox2Color();
	}

	private void swapBox2Color() {
		int colorBox2 = ((ColorDrawable) vBox2.getBackground()).getColor();
		
		if(RED == colorBox2)
			vBox2.setBackgroundColor(BLUE);
		else
			vBox2.setBackgroundColor(RED);
	}

	private void swapBox1Color() {		
		// The cast holds because backgrounds are only ever set through setBackgroundColor, which
		// keeps a ColorDrawable. Any colour other than RED becomes RED.
		int colorBox1 = ((ColorDrawable) vBox1.getBackground()).getColor();
		
		if(RED == colorBox1)
			vBox1.setBackgroundColor(BLUE);
		else
			vBox1.setBackgroundColor(RED);
	}
	
	@Override
	public boolean isFullScreenFragment() {
		return false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		// Eliminamos los listeners
		vBox1.setOnDragListener(null);
		vBox2.setOnDragListener(null);
		
		vBox1.setOnLongClickListener(null);
		vBox2.setOnLongClickListener(null);
				
		// Eliminamos los objetos
		vBox1 = null;
		vBox2 = null;
		
		// Listeners and references are dropped before the superclass tears the view down.
		super.onDestroyView();
	}
}
