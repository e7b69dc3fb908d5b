/*
 * Shows the settings screen with four notification toggles and acts as the view for a settings
 * presenter. onActivityCreated wraps the inflated layout in a Views lookup, links the presenter to
 * this fragment and initializes it. It then gives the root view a safe layout id and attaches the
 * click listeners. A tap on a toggle only forwards to a presenter switch method. Texts, colours
 * and on/off images change only when the SettingsView callbacks below are called.
 */
package com.fennenex.core.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.settings.presenter.SettingsPresenter;
import com.fennenex.core.settings.presenter.SettingsPresenterImpl;
import com.fennenex.core.settings.presenter.SettingsView;
import com.fennenex.data.Lang;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;

public class Settings extends CommonFragment implements SettingsView
{
	private Views vw;
	private SettingsPresenter presenter;
	
	@Override
	public View onCreateView( LayoutInflater inflater,
			 				 ViewGroup container,
			 				 Bundle savedInstanceState )
	{
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate( R.layout.ajustes, container, false );
	}
	
	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		//super
		super.onActivityCreated( savedInstanceState );
		
		//init objects
		vw = new Views( getView() );
		// vw is created before the presenter because every view callback reads it, and setView
		// comes before initialize so the presenter already holds this fragment while it
		// initializes.
		presenter = new SettingsPresenterImpl();
		presenter.setView( this );
		presenter.initialize();
		
		//init layout
		getView().setId( LayoutIds.getInstance().getSafeLayoutId( R.layout.ajustes ) );
		
		//listeners
		hookListeners();
	}
	
	@Override
	public boolean isFullScreenFragment()
	{
		return false;
	}
	
	@Override
	public void setUserInterfaceTexts( int franchiseColor )
	{
		//colors
		vw.get( R.id.ajustes_notificaciones_separador ).setBackgroundColor( franchiseColor );
		// Both separators take the franchise colour, as does the notifications title below.
		vw.get( R.id.ajustes_sonidos_separador ).setBackgroundColor( franchiseColor );
		
		//textos cabecera
		( ( TextView ) vw.get( R.id.cabecera_02_tv_seccion ) ).setText( Lang.get ("seccion", "ajustes" ) );
		
		//notificaciones
		final TextView titleNotificaciones = ( TextView ) vw.get( R.id.ajustes_notificaciones_tv_titulo );
		// Texts come from Lang by section and key; for example, ("ajustes", "notificaciones")
		// gives this title.
		titleNotificaciones.setText( Lang.get ("ajustes", "notificaciones") );
		titleNotificaciones.setTextColor( franchiseColor );
		( ( TextView ) vw.get( R.id.ajustes_notificaciones_tv_notif1 ) ).setText( Lang.get ("ajustes", "notif_energia") );
		( ( TextView ) vw.get( R.id.ajustes_notificaciones_tv_notif2 ) ).setText( Lang.get ("ajustes", "notif_mejora_jugador") );
		( ( TextView ) vw.get( R.id.ajustes_notificaciones_tv_notif3 ) ).setText( Lang.get ("ajustes", "notif_socios") );
		( ( TextView ) vw.get( R.id.ajustes_notificaciones_tv_notif4 ) ).setText( Lang.get ("ajustes", "notif_subastas") );
	}
	
	private void hookListeners()
	{
		// A click does not change the toggle image here; the image flips only when the presenter
		// calls the matching Enabled or Disabled method. Toggles 1 to 4 map to the energy,
		// improve, fans and free agents switches.
		vw.get( R.id.ajustes_notificaciones_tg_notif1 ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				presenter.switchEnergyNotification();
			}
		});
		
		vw.get( R.id.ajustes_notificaciones_tg_notif2 ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				presenter.switchImproveNotification();
			}
		});
		
		vw.get( R.id.ajustes_notificaciones_tg_notif3 ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				presenter.switchFansNotification();
			}
		});
		
		vw.get( R.id.ajustes_notificaciones_tg_notif4 ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				presenter.switchFreeAgentsNotification();
			}
		});
	}
	
	//presenter callbacks
	
	@Override
	public void setEnergyNotificationEnabled()
	{
		( ( ImageView ) vw.get( R.id.ajustes_notificaciones_tg_notif1 ) ).setImageResource( R.drawable.switch_on );
	}
	
	/**
	 * Each Enabled/Disabled pair swaps the same toggle between the switch_on and switch_off
	 * drawables, so each toggle id must stay an ImageView in the layout or the cast fails.
	 */
	@Override
	public void setEnergyNotificationDisabled()
	{
		( ( ImageView ) vw.get( R.id.ajustes_notificaciones_tg_notif1 ) ).setImageResource( R.drawable.switch_off );
	}
	
	@Override
	public void setImproveNotificationEnabled()
	{
		( ( ImageView ) vw.get( R.id.ajustes_notificaciones_tg_notif2 ) ).setImageResource( R.drawable.switch_on );
	}
	
	@Override
	public void setImproveNotificationDisabled()
	{
		( ( ImageView ) vw.get( R.id.ajustes_notificaciones_tg_notif2 ) ).setImageResource( R.drawable.switch_off );
	}
	
	@Override
	public void setFansNotificationEnabled()
	{
		( ( ImageView ) vw.get( R.id.ajustes_notificaciones_tg_notif3 ) ).setImageResource( R.drawable.switch_on );
	}
	
	@Override
	public void setFansNotificationDisabled()
	{
		( ( ImageView ) vw.get( R.id.ajustes_notificaciones_tg_notif3 ) ).setImageResource( R.drawable.switch_off );
	}
	
	@Override
	public void setFreeAgentsNotificationEnabled()
	{
		( ( ImageView ) vw.get( R.id.ajustes_notificaciones_tg_notif4 ) ).setImageResource( R.drawable.switch_on );
	}
	
	@Override
	public void setFreeAgentsNotificationDisabled()
	{
		( ( ImageView ) vw.get( R.id.ajustes_notificaciones_tg_notif4 ) ).setImageResource( R.drawable.switch_off );
	}
}
