package com.fennenex.memory;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Suelta los vinculos de una vista que se descarta (y de sus hijas) con sus imagenes y fondos,
 * para que el GC pueda liberarlos.
 */
public class MemoryHelper {

	public static void releaseView(View view) {
		if (view == null) return;

		if (view.getBackground() != null)
			view.getBackground().setCallback(null);

		if (view instanceof ImageView) {
			Drawable d = ((ImageView) view).getDrawable();
			if (d != null)
				d.setCallback(null);
		}

		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				releaseView(group.getChildAt(i));
		}
	}
}
