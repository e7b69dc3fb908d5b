/*
 * Caches the child views of one item in the improve list, so each view is looked up once, when the
 * holder is built, and not on every bind. The constructor resolves each view by resource id
 * through a Views helper over the root and casts it to its widget type. The fields are
 * package-private, so code in the same package reads and binds them directly.
 */
package com.fennenex.core.improve;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.view.PlayerView;
import com.fennenex.view.TrainingArcEntrenamientoView;

public class GapViewHolder
{
	View							view;
	ImageView						ivLockAvailable;
	PlayerView						playerView;
	TextView						tvRemoveReady;
	View							rlImprovingLayer;
	TrainingArcEntrenamientoView	trainingArcView;
	TextView						tvName;
	TextView						tvPlayerValue;
	ImageView						ivLevelStart;
	ImageView						ivLevelEnd;
	ImageView						ivBackground;
	ImageView						ivPlanet;
	TextView						tvTimeCountdown;

	public GapViewHolder(View view)
	{
		this.view = view;
		// Each cast throws ClassCastException if the layout's view for that id is of a different
		// type, so the layout and these casts must be changed together.
		Views vw = new Views(view);
		ivLockAvailable = (ImageView) vw.get(R.id.item_mejorar_iv_bloqueado_disponible);
		playerView = (PlayerView) vw.get(R.id.item_mejorar_pv_jugador);
		tvRemoveReady = (TextView) vw.get(R.id.item_mejorar_tv_quitarlisto);
		rlImprovingLayer = vw.get(R.id.item_mejorar_rl_mejorando);
		trainingArcView = (TrainingArcEntrenamientoView) vw.get(R.id.item_mejorar_training_arc);
		tvName = (TextView) vw.get(R.id.item_mejorar_tv_nombre);
		tvPlayerValue = (TextView) vw.get(R.id.item_mejorar_tv_valor);
		ivLevelStart = (ImageView) vw.get(R.id.item_mejorar_iv_level_start);
		ivLevelEnd = (ImageView) vw.get(R.id.item_mejorar_iv_level_end);
		ivBackground = (ImageView) vw.get(R.id.item_mejorar_iv_background);
		ivPlanet = (ImageView) vw.get(R.id.item_mejorar_iv_planet);
		tvTimeCountdown = (TextView) vw.get(R.id.item_mejorar_tv_time_remaining);
	}
}
