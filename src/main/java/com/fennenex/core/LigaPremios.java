/*
 * Shows the league rewards screen as a layer placed over the fragment's empty view. The layer gets
 * the safe layout id for R.layout.liga_premios, and the close button and isFullScreenFragment both
 * look it up by that id. The title image, static texts, division header and one row per reward
 * come from UserManager, Lang and LeaguesInfo. The first reward fills the champion row already in
 * the layout. Each later reward is inflated into the list with alternating alpha, and each row
 * decodes its prize string and classification code into colours, icons and text.
 */
package com.fennenex.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.league.league.model.leaguedata.LeagueReward;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.List;

/**
 * The content is not returned from onCreateView; it is inflated here and handed to miInterfaz as a
 * layer once fully populated.
 */
public class LigaPremios extends CommonFragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The view is not attached to a parent yet; if inflation yields null the method stops and
		// only the empty view from onCreateView remains.
		View v = Layer.inflar(getActivity(), R.layout.liga_premios, null, false);
		if(v == null) return;
		
		
		/** poner id para referenciar a la vista desde otro layout */
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.liga_premios));
		// The title image URL is built from the user's franchise id, so franchise 7 requests
		// "personalizada.liga-premios_7.jpg" through Config.cdn.getUrl.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.liga-premios_"+UserManager.getInstance().getUser().getFranchiseId()+".jpg"),
				(ImageView) v.findViewById(R.id.liga_premios_iv_titulo));
		
		ImageView barra = ((ImageView) v.findViewById(R.id.iv_close));
		// The close bar's fill comes from the personalized colour, and the line drawable is then
		// tinted white on top of it.
		barra.setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor(getActivity())));
		ImageUtils.setTint(barra, Color.WHITE, R.drawable.lineas_top_left_popup_contenido); 
		barra.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id removed here must match the one given to the layer above, otherwise the
				// layer would stay on screen after the fragment finishes.
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.liga_premios));
	            miInterfaz.finishFragment();
			}
		});
		
		
		// All content is filled in before setLayer, so the layer is shown already complete.
		loadDatosPremios(v);
		loadTextos(v);
		loadCabeceraLiga(v);
		
		miInterfaz.setLayer(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only an empty placeholder is returned; the visible content is the separate layer built
		// in onActivityCreated.
		return inflater.inflate(R.layout.vacio, container, false);
	}

	@Override
	public boolean isFullScreenFragment() {
		// The fragment counts as full screen only while its own layer is the topmost one.
		return miInterfaz.getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(R.layout.liga_premios);
	}

	@Override
	public boolean hasTransparencies() {
		return false;
	}


	private void loadTextos(View v) {
		((TextView) v.findViewById(R.id.liga_premios_tv_campeon)).setText(Lang.get("liga", "campeon"));
		((TextView) v.findViewById(R.id.liga_premios_tv_otros)).setText(Lang.get("clasificacion", "otros_premios"));
	}

	private void loadCabeceraLiga(View v) {
		((TextView) v.findViewById(R.id.liga_estado_normal_tv_division_y_grupo)).setText(LeaguesInfo.getInstance().getUserDivision()+" "+Lang.get("liga", "division"));
		// A position of zero or below is treated as having no position, and the label is hidden
		// rather than showing "0".
		int pos = LeaguesInfo.getInstance().getUserPosition();
		TextView tvposicion = (TextView) v.findViewById(R.id.liga_estado_normal_tv_posicion);
		if(pos > 0)
		{
			tvposicion.setText(Lang.get("comun", "posicion")+": "+pos);
			tvposicion.setVisibility(View.VISIBLE);
		}
		else
			tvposicion.setVisibility(View.GONE);
	}

	private void loadDatosPremios(View v) {
		List<LeagueReward> rewards = LeaguesInfo.getInstance().getRewards();
		LinearLayout ll = (LinearLayout) v.findViewById(R.id.liga_premios_ll);
		// This flag alternates row alpha for rewards after the first: i=1 gets alpha 1, i=2 gets
		// 0.7 and i=3 gets 1 again.
		boolean impar = true;
		for(int i = 0; i < rewards.size(); i++){
			LeagueReward reward = rewards.get(i);
			
			// The first reward, even when it is the only one, goes into the champion row that is
			// already in the layout instead of into ll.
			if(i == 0) {
				View view = v.findViewById(R.id.liga_premios_item_campeon);
				loadPremio(view, reward);
				
				view.findViewById(R.id.item_liga_premios_fila_fondo).setAlpha(0.7F);
			}
			else {
				View view = Layer.inflar(getActivity(), R.layout.item_liga_premios_fila, ll, false);
				// A failed inflation returns at once, so this reward and every later one are left
				// out of the list.
				if(view == null) return;
				
				loadPremio(view, reward);
				view.findViewById(R.id.item_liga_premios_fila_fondo).setAlpha(impar ? 1 : 0.7F);
				ll.addView(view);
				
				// The flag flips only in this branch, so the champion row does not affect the
				// alternation.
				if(impar == false) impar = true;
				else impar = false;
			}
		}
	}

	private void loadPremio(View v, LeagueReward reward) {
		//json_premio
		String premio = reward.getPrize();
		// Prize strings take the form "tipo=cantidad", so "2=500" gives tipo 2 and cantidad 500.
		// "1" gives tipo 1 and cantidad 0, and null, "" or "null" leave both at 0. A non-numeric
		// part throws NumberFormatException.
		int tipo = 0;
		int cantidad = 0;
		if(premio != null && !premio.equals("") && !premio.equals("null")){
			String[] datapremio = premio.split("=");
			tipo = Integer.parseInt(datapremio[0]);
			if(datapremio.length > 1) cantidad = Integer.parseInt(datapremio[1]);
			else cantidad = 0;
		}
		
		//json_posicion
		int posicion = reward.getPosition();
		
		//json_clasificacion (0=permanencia, -1=descenso, 1=ascenso, 2=ascenso de planeta)
		int clasificacion = reward.getClasification();
		
		// These four views come from the row layout; the same method fills both the champion row
		// and the inflated rows.
		ImageView icoAscDes = (ImageView) v.findViewById(R.id.item_liga_premios_fila_asciende);
		ImageView icoRecom = (ImageView) v.findViewById(R.id.item_liga_premios_fila_premium_iv_especials);
		TextView textoRecom = (TextView) v.findViewById(R.id.item_liga_premios_fila_tv_premio);
		View vPlanetUp = (View) v.findViewById(R.id.item_liga_premios_fila_rl_asciende);
		
		//Color icoAscDes y Color izquierda
		if(clasificacion == -1){
			//Descenso
			v.findViewById(R.id.item_liga_premios_fila_iv_tipo).setBackgroundColor(Color.parseColor("#b4263a"));
			textoRecom.setText(Lang.get("clasificacion", "desciende"));
			icoAscDes.setImageResource(R.drawable.descendicon_prizes);
			
			icoAscDes.setVisibility(View.VISIBLE);
			vPlanetUp.setVisibility(View.GONE);
		}
		else if(clasificacion == 0){
			//Normal
			icoAscDes.setVisibility(View.INVISIBLE);
			vPlanetUp.setVisibility(View.GONE);
			
			// For tipo 1 or 2 this text, like the descend and ascend texts, is replaced further
			// down by the prize amount; it stays only when there is no known prize type.
			textoRecom.setText(Lang.get("clasificacion", "permanencia"));
			if(tipo == 1) //Escudos
				v.findViewById(R.id.item_liga_premios_fila_iv_tipo).setBackgroundColor(Color.parseColor("#df6f15"));
			else if(tipo == 2) //Cash
				v.findViewById(R.id.item_liga_premios_fila_iv_tipo).setBackgroundColor(Color.parseColor("#009966"));
			else
				v.findViewById(R.id.item_liga_premios_fila_iv_tipo).setBackgroundColor(Color.parseColor("#666666"));
		}
		else if(clasificacion == 1){
			//Ascenso
			v.findViewById(R.id.item_liga_premios_fila_iv_tipo).setBackgroundColor(Color.parseColor("#ffb533"));
			textoRecom.setText(Lang.get("clasificacion", "asciende"));
			icoAscDes.setImageResource(R.drawable.ascendicon_prizes);
			
			icoAscDes.setVisibility(View.VISIBLE);
			vPlanetUp.setVisibility(View.GONE);
		}
		else if(clasificacion == 2){
			//Ascenso al siguiente planeta
			Planet planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()+1);
			// The next planet is looked up by the user's planet id plus one, and its image name is
			// turned into a drawable resource id through the planet image cache.
			String resourceName = planet.getPlanetImage().get();
			int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
			
			vPlanetUp.setVisibility(View.VISIBLE);
			
			ImageView planetImage = (ImageView)vPlanetUp.findViewById(R.id.item_liga_premios_fila_asciende_iv_planet);
			planetImage.setImageResource(resourceId);
			
			// In this case the up-down arrow is removed and the planet preview container takes its
			// place.
			icoAscDes.setVisibility(View.GONE);
			vPlanetUp.setVisibility(View.VISIBLE);
		}
		
		//Texto e icono icoRecom
		if(tipo == 1) //Escudos
		{
			// Franchise ids above 10000 are clamped, so 12000 uses
			// "personalizada.ico-coin_10000.png" and 500 uses "personalizada.ico-coin_500.png".
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.ico-coin_"+(UserManager.getInstance().getUser().getFranchiseId() > 10000 ? 10000 : UserManager.getInstance().getUser().getFranchiseId())+".png"), icoRecom);
			textoRecom.setText(Functions.formatNumber(cantidad)+" "+ Lang.get("comun", "escudos"));
		}
		else if(tipo == 2) //Cash
		{
			// Cash uses a bundled drawable, not a CDN image; the amount is formatted with
			// Functions.formatNumber, as for shields.
			icoRecom.setImageResource(R.drawable.ico_cash);
			textoRecom.setText(Functions.formatNumber(cantidad)+" "+ Lang.get("comun", "cash"));
		}
		else
			icoRecom.setVisibility(View.INVISIBLE);
		
		//Posición
		((TextView) v.findViewById(R.id.item_liga_premios_fila_tv_clasificado)).setText(posicion+" "+Lang.get("clasificacion", "clasificado"));
	}

}
