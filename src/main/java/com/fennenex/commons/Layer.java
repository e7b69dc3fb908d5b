/*
 * Inflates a layout resource into a view, returning null instead of throwing when the context is
 * null or inflation fails. Inflate and out-of-memory failures also request a garbage collection
 * and print the stack trace.
 */
package com.fennenex.commons;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Layer
{

	public static View inflar(Context cxt, int id_layer, ViewGroup root, boolean attachToRoot) {
		View lay = null;
		if(cxt!=null){
			LayoutInflater inflater = LayoutInflater.from(cxt);
			try {
				lay = inflater.inflate(id_layer, root, attachToRoot);
			} catch(InflateException ie) {
				System.gc();
				ie.printStackTrace();
			} catch(OutOfMemoryError oome) {
				
				System.gc();
				oome.printStackTrace();
			} catch(Exception e){}
		}
		return lay;
	}
	
}
