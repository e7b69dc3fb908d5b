package com.fennenex.memory;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Debug;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennenex.tools.Functions;

import java.util.ArrayList;

/**
 * El objeto LiberarMemoria nos va a permitir liberar el contenido de una vista de nuestra
 * aplicación, así como liberar todo el contenido de las vistas hijas (contenidas).
 * Para utilizarlo, debemos llamar en cualquiera de nuestras clases al método <code>LiberarMemoria.start(vista_a_liberar)</code>
 * <p>
 * UNBINDDRAWABLES: Soluciones que borran las referencia a las imágenes y fondos de vistas y todos sus hijos y hacen referencia a que borre
 * todos sus childrens (contenidos)
 * 		<p>
 * 		1) Una versión que utiliza un "ArrayList" y trabaja con él para borrar todo su contenido<br>
 * 		2) Una "simple" recursión sobre las vistas hijas<br>
 * 		3) Otra posibilidad que implementa una estructura de "AsyncTask" y que utiliza la propia clase
 * e implementa algunos métodos como "onPreExecute()", "onPostExecute()", que en este caso solo nos facilitan mostrar "logs" con la memoria
 * disponible después de liberarla
 *
 */
public class LiberarMemoria {
	public static String TAG = "MEMORY";

	/**
	 * Método para borrar referencias víncula de la vista con su contenido (hijos).
	 * Únicamente borramos los viculos con los hijos (childrens), ya que al padre (parent) si no tiene
	 * viculos con otros objetos, será liberado por el GC automáticamente
	 * <p>
	 * Recorre las vistas hijas de forma recursiva
	 * @param _v vista a la cual queremos liberar el contenido (hijos (childrens))
	 */
	public static void unbindDrawablesSingle(View _v){
		if(_v != null){
			//si la vista en cuestión es de tipo imagen, deseamos borrar el bitmap
			if(_v instanceof ImageView ) {
				Drawable d = ((ImageView)_v).getDrawable();
				if(d != null)
					d.setCallback(null);
			}

			//borramos los fondos existentes
			if (_v.getBackground() != null)
				_v.getBackground().setCallback(null);

			if (_v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) _v).getChildCount(); i++)
					unbindDrawablesSingle(((ViewGroup) _v).getChildAt(i));

				try {
					((ViewGroup) _v).removeAllViews();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Método para borrar referencias víncula de la vista con su contenido (hijos).
	 * Únicamente borramos los viculos con los hijos (childrens), ya que al padre (parent) si no tiene
	 * vínculos con otros objetos, será liberado por el GC automáticamente
	 * <p>
	 * Dentro de este método utilizaremos un "while" iterativo sobre una lista de vistas pendientes.
	 * @param _v vista a la cual queremos liberar el contenido (hijos (childrens))
	 */
	public static void unbindDrawablesIt(View _v){
		ArrayList<View> lView = new ArrayList<View>();

		if(_v != null)
			lView.add(_v);

		while(!lView.isEmpty()){
			if(lView.get(0) != null && lView.get(0).getBackground() != null)
				lView.get(0).getBackground().setCallback(null);

			if(lView.get(0) instanceof ImageView) {
				Drawable d = ((ImageView)lView.get(0)).getDrawable();
				if(d != null)
					d.setCallback(null);
			}

			if(lView.get(0) != null && lView.get(0) instanceof ViewGroup) {
				for(int i=0; i<((ViewGroup) lView.get(0)).getChildCount(); i++)
					lView.add(((ViewGroup) lView.get(0)).getChildAt(i));

				//cuando ya no tengamos hijos
				if(((ViewGroup) lView.get(0)).getChildCount() == 0)
					try{
						((ViewGroup) lView.get(0)).removeAllViews();
					} catch(Exception e){
						e.printStackTrace();
					}
			}

			lView.remove(0);
		}
	}

	public static void start(View _v){
		new LiberarMemoriaAT().execute(_v);
	}

	public static void showMemInfo(){

		Functions.myLog(TAG, "---");
		Functions.myLog(TAG, "DESPU\ufffdS DE LIBERAR MEMORIA");
		Functions.myLog(TAG, "Memoria disponible: "+Runtime.getRuntime().totalMemory());
		Functions.myLog(TAG, "Memoria libre despu\ufffds de liberar: "+Runtime.getRuntime().freeMemory());
		Functions.myLog(TAG, "Native Heap Size: "+ Debug.getNativeHeapSize());
		Functions.myLog(TAG, "Native Heap Allocated Size: "+ Debug.getNativeHeapAllocatedSize());
		Functions.myLog(TAG, "Native Heap Free Size: "+ Debug.getNativeHeapFreeSize());
		Functions.myLog(TAG, "---");
	}

	public static class LiberarMemoriaAT extends AsyncTask<View, View, Void>{
		@Override
		protected void onPreExecute() {
			Functions.myLog(TAG, "Vamos a liberar memoria");
		}

		@Override
		protected void onPostExecute(Void result) {
			System.gc();
			showMemInfo();
		}

		/**
		 * Método en el que trataremos de liberar el contenido de una vista
		 * @param _arrv vista a la cual abstraer todo el contenido
		 */
		@Override
		protected Void doInBackground(View... _arrv) {
			if(_arrv.length != 0) {
				View _v = _arrv[0];
				ArrayList<View> lView = new ArrayList<View>();

				if(_v != null) lView.add(_v);

				while(!lView.isEmpty()){
					if(lView.get(0) != null && lView.get(0).getBackground() != null) lView.get(0).getBackground().setCallback(null);

					if(lView.get(0) != null && lView.get(0) instanceof ViewGroup) {
						for(int i=0; i<((ViewGroup) lView.get(0)).getChildCount(); i++)
							lView.add(((ViewGroup) lView.get(0)).getChildAt(i));

						//cuando ya no tengamos hijos
						if(((ViewGroup) lView.get(0)).getChildCount() == 0)
							try {
								publishProgress(lView.get(0));
							} catch (Exception e){
								e.printStackTrace();
							}
					}

					lView.remove(0);
				}
			}

			return null;
		}

		/**
		 * Borrado de un elemento concreto de la vista
		 * @param _v vista a borrar (para ver el progreso)
		 */
		@Override
		protected void onProgressUpdate(View... _v) {
			try {
				((ViewGroup) _v[0]).removeAllViews();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}
