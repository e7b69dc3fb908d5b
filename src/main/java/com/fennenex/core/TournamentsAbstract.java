/*
 * Base fragment for tournament screens that gives subclasses two helpers keyed by the user's
 * planet id. One sets the section header text from a per-planet language key. The other loads the
 * tournaments background tinted with the planet's colour. Both do nothing while the fragment has
 * no view.
 */
package com.fennenex.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.user.UserManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public abstract class TournamentsAbstract extends CommonFragment
{
	protected void setSectionText()
	{
		// getView() is null before the view is created, so the call is skipped.
		if(this.getView() != null)
		{
			// Example: planet id 3 gives the key "torneo_planet_3", looked up in the "seccion"
			// group.
			String llave = String.format("torneo_planet_%s", UserManager.getInstance().getUser().getPlanetId());
			String text = Lang.get("seccion", llave);
			
			TextView tvHeaderSection = 
					(TextView) this.getView().findViewById(R.id.cabecera_02_tv_seccion);
			tvHeaderSection.setText(text);
		}
	}
	
	/**
	 * Carga el fondo de torneos dibujado sobre el color del planeta del usuario
	 */
	protected void loadBackground()
	{
		if(this.getView() != null)
		{
			// Establecemos la imagen de fondo
			ImageView ivBackground = (ImageView) this.getView().findViewById(R.id.torneos_iv_background);
			if(ivBackground != null)
			{
				final Planet planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
			    final DisplayImageOptions options = new DisplayImageOptions.Builder()
			            .postProcessor(new BitmapProcessor() {
			                    @Override
			                    public Bitmap process(Bitmap bitmap) {
			                		// Creates a new bitmap with the source's size and config,
			                		// fills it with the planet colour, then draws the original on
			                		// top. Transparent areas of the drawable show the planet
			                		// colour.
			                		Bitmap filter = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
			                        Canvas canvas = new Canvas(filter);
			                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			                        paint.setColor(planet.getColor());
			                        paint.setStyle(Paint.Style.FILL);
			                        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
			                        canvas.drawBitmap(bitmap, 0, 0, paint);
			                        return filter;
			                    }
			            })
			            .build();
				
				String uri = String.format("drawable://%s", R.drawable.background_tournaments);
				ImageLoader.getInstance().displayImage(uri, ivBackground, options);		
			}
		}
	}
}
