/*
 * Shows a support screen as a layer over the app. It fetches soporte.php in the background and, if
 * the inherited receivedData holds no error, builds one view whose container ll is refilled with
 * one of three levels. Level 1 lists the FAQ categories from datos.faqs, level 2 shows the chosen
 * category's questions with collapsible answers, and level 3 is a form that sends a Ticket through
 * Zendesk. The state field records the level last drawn and faq_id the chosen category. Both are
 * shared by the level builders and by the back-press runnable, which steps back one level per
 * press and closes the screen from level 1.
 */
package com.fennenex.core;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.Ticket;
import com.fennenex.data.Zendesk;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorWithMessage;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A CommonFragment whose own view is an empty placeholder; the visible content is pushed through
 * miInterfaz.setLayer once the data has arrived.
 */
public class Soporte extends CommonFragment{
	/**
	 * Starts at NONE, so a back press before any level is drawn closes the screen; each level
	 * builder changes it only after adding its view to ll.
	 */
	private SupportState state = SupportState.NONE;
	/**
	 * Container that every level clears and refills; it is assigned in loadSoporteView, so the
	 * level builders must not run before that.
	 */
	private LinearLayout ll;
	/**
	 * Index into datos.faqs of the category tapped on level 1; levels 2 and 3 both read it, and it
	 * stays 0 until a row is tapped.
	 */
	private int faq_id = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns an empty placeholder, because the support UI is added later as a separate layer
		// rather than inside this view.
		return inflater.inflate(R.layout.vacio, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request is started once the activity exists, since loadSoporteView needs
		// getActivity() to inflate and colour the layer.
		loadData();
	}

	/**
	 * True only while the topmost layer is the support view, whose id comes from the same
	 * getSafeLayoutId call used in loadSoporteView; before that layer is added, or while another
	 * layer sits above it, this is false.
	 */
	@Override
	public boolean isFullScreenFragment() {
		// no dejamos pasar la transparencia
		return miInterfaz.getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(R.layout.soporte);
	}

	@Override
	public boolean hasTransparencies() {
		return false;
	}

	private void loadData(){
		// Runs after the request: an error in receivedData is routed to the inherited rError, and
		// anything else builds the UI.
		Runnable rSoporte = new Runnable() {
			@Override
			public void run() {
				if(ErrorManager.isError(receivedData))
					rError.run();
				else
					loadSoporteView();
			}
		};

		ConnectToServerAsyncTask soporteAT = new ConnectToServerAsyncTask();
		// The holder pairs the soporte.php request with rError for failures and rSoporte for the
		// response; the null and the 2 are passed through as they stand.
		soporteAT.execute(new Connect_Holder("soporte.php", null, 2, rError, rSoporte));
	}

	/**
	 * Switches the back handler off, then removes the support layer by its id and ends the
	 * fragment; the back runnable calls this from level 1 or when nothing was drawn.
	 */
	private void finish(){
		miInterfaz.checkBackRunnable(false, null);
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.soporte));
		miInterfaz.finishFragment();
	}

	private void loadSoporteView(){
		// If inflation returns null the whole screen is skipped, and no back handler is
		// registered.
		View v = Layer.inflar(getActivity(), R.layout.soporte, null, false);
		if(v != null){
			
			// Gives the layer a known id so that isFullScreenFragment, finish and the close button
			// can find it.
			v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.soporte));
			// One personalised colour is used for both the close bar background and the title
			// text.
			int colorPers = Functions.getPersonalizedColor(getActivity());
			
			// BARRA
		    ImageView barra = (ImageView)v.findViewById(R.id.iv_close);
    		barra.setImageDrawable(new ColorDrawable(colorPers));
    		ImageUtils.setTint(barra, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
		    // The close button repeats the same three steps as finish().
		    barra.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					miInterfaz.checkBackRunnable(false, null);
					miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.soporte));
					miInterfaz.finishFragment();
				}
			});
		    
		    // IMAGEN EMPLEADO
		    ImageView employeeImage = (ImageView) v.findViewById(R.id.cabecera_popup_iv_empleado);
		    ImageDownloaderProvider.get().setImageMainSectionEmployee(employeeImage, FMEmployeeManager.getInstance().getFinance());
		    
		    // TÍTULO
		    TextView title = (TextView)v.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo);
		    title.setTextColor(colorPers);
		    title.setText(Lang.get("seccion","soporte"));
		    
		    // PRETÍTULO
		    TextView pretitle = (TextView)v.findViewById(R.id.cabecera_pop_rl_titulo_tv_pretitulo);
		    pretitle.setText(Lang.get("soporte","sobre_dudas"));
		    		    
		    // LISTA DE OPCIONES
		    ll = (LinearLayout)v.findViewById(R.id.soporte_ll_contenedor);

		    // Registered before the first level is drawn. NONE and MAIN close the screen and
		    // return without registering again. FAQ goes back to level 1 and CONTACT back to level
		    // 2, and the runnable then hands itself to checkBackRunnable again.
		    miInterfaz.checkBackRunnable(true, new Runnable() {
		    	@Override
		    	public void run() {
		    		switch (state) {
		    		case NONE:
		    		case MAIN:
		    			finish();
		    			return;

		    		case FAQ:
		    			loadSoporte01();
		    			break;

		    		case CONTACT:
		    			// For a category with no questions, loadSoporte02 sees state CONTACT and
		    			// falls through to level 1. For example, if category 3 has an empty
		    			// array_faqs, tapping it opens the form and back shows the category list.
		    			loadSoporte02();
		    			break;

		    		default:
		    			break;
		    		}
		    		
		    		miInterfaz.checkBackRunnable(true, this);
		    	}
		    });
		    
			// Cargamos el menu inicial del estamento
			loadSoporte01();
			
			// The layer is shown only after level 1 has been put into ll, so it appears already
			// filled.
			miInterfaz.setLayer(v);
		}
	}

	/**
	 * Which level is currently in ll: MAIN is level 1, FAQ is level 2 and CONTACT is the ticket
	 * form; NONE means no level has been drawn yet.
	 */
	private enum SupportState{
		NONE,
		MAIN,
		FAQ,
		CONTACT;
	}

	/*#########################################################
	 * CAPA 01 - Menú/lista principal de opciones de soporte
	 *########################################################*/
	private void loadSoporte01(){
		// Each level clears the shared container before drawing, so only one level is in ll at a
		// time.
		ll.removeAllViews();
		
		// parseo faqs (zendesk)
		JSONArray faqs = Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("faqs").toJSONArray();
		// With an empty faqs array nothing is drawn and state is left unchanged, so ll stays
		// empty.
		if(faqs.length() != 0){
			// inflo el layout de la capa 1
			View v = Layer.inflar(getActivity(), R.layout.item_soporte_01, ll, false);
			if(v != null){
				// TEXTO DEL FORO
				((TextView)v.findViewById(R.id.item_soporte_01_tv_foro)).setText(Lang.get("soporte", "ven_foro"));
				
				// INFLO Y AÑADO LAS FILAS
				((LinearLayout)v.findViewById(R.id.item_soporte_01_ll_container)).removeAllViews();
				
				// One row per category, in the order the server sent them; the row's index is what
				// later identifies the category.
				for(int i=0; i<faqs.length(); i++){
					View row = Layer.inflar(getActivity(), R.layout.item_soporte_01_fila, (LinearLayout)v.findViewById(R.id.item_soporte_01_ll_container), false);
					if(row != null){
						((TextView)row.findViewById(R.id.item_soporte_01_fila_tv)).setText(Data.getInstance(faqs).getJSONObject(i).getString("nombre").toString());
						final int fi = i; // para el click listener
						row.findViewById(R.id.item_soporte_01_fila_tv).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Stores the tapped index before drawing level 2, which reads
								// faq_id to find the category.
								faq_id = fi;
								loadSoporte02();
							}
						});
						
						((LinearLayout)v.findViewById(R.id.item_soporte_01_ll_container)).addView(row);
					}					
				}
				
				// OPCIÓN DE IR AL FORO
				v.findViewById(R.id.item_soporte_01_iv_foro).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						abrirForo();
					}
				});
				
				ll.addView(v);
				// Set only after the view is added, so the back handler sees MAIN only when level
				// 1 is on screen.
				state = SupportState.MAIN;
			}
		}
	}
	
	private void abrirForo(){
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Opens the forum address from Config in whatever app handles ACTION_VIEW for that URI.
		i.setData(Uri.parse(Config.config_url_ftb_foro));
		startActivity(i);
	}
	
	/*#########################################################
	 * CAPA 02 - Menú interior de FAQ para un estamento
	 *########################################################*/
	private void loadSoporte02(){
		ll.removeAllViews();
		
		// buscamos la faq indicada
		JSONObject faq = Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("faqs").getJSONObject(faq_id).toJSONObject();
		// A missing or empty category object draws nothing and leaves state as it was, although ll
		// has already been cleared.
		if(faq != null && faq.length() != 0){
			JSONArray faqs = Data.getInstance(faq).getJSONArray("array_faqs").toJSONArray();
			// si no hay faqs, pasamos a la capa 3
			if(faqs.length()==0){
				// With no questions, level 2 is skipped. Going forward it opens the form directly,
				// but coming back from the form (state CONTACT) it returns to level 1 so back does
				// not reopen the same form.
				if(state == SupportState.CONTACT)
					loadSoporte01();
				else
					loadSoporte03();
			}
			else{// si sí hay inflamos la capa 2		
				View v = Layer.inflar(getActivity(), R.layout.item_soporte_02, ll, false);
				if(v != null){
					// CONTENEDOR
					LinearLayout container = (LinearLayout)v.findViewById(R.id.item_soporte_02_ll_container);
					
					// TITULO DE LA CATEGORIA DE FAQ
					((TextView)v.findViewById(R.id.item_soporte_02_tv_categoria)).setText(Data.getInstance(faq).getString("nombre").toString());
					
					// INFLO LAS PREGUNTAS DE LA CATEGORIA
					for(int i=0; i<faqs.length(); i++){
						JSONObject pr = Data.getInstance(faqs).getJSONObject(i).toJSONObject();
						
						View pregunta = Layer.inflar(getActivity(), R.layout.item_soporte_02_pregunta, container, false);
						if(pregunta != null){
							// Pregunta
							final TextView tvpregunta = (TextView)pregunta.findViewById(R.id.item_soporte_02_pregunta_tv);
							tvpregunta.setText(Data.getInstance(pr).getString("pregunta").toString());
							// Respuesta
							final TextView tvrespuesta = (TextView)pregunta.findViewById(R.id.item_soporte_02_respuesta_tv);
							tvrespuesta.setText(Data.getInstance(pr).getString("respuesta").toString());
							// Answers start hidden; tapping a question toggles its answer between
							// GONE and VISIBLE, so each answer opens and closes on its own.
							tvrespuesta.setVisibility(View.GONE);
							tvpregunta.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									tvrespuesta.setVisibility(tvrespuesta.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
								}
							});
							
							container.addView(pregunta);
						}
					}
					
					// OPCION CONTACTA
					View contacta = Layer.inflar(getActivity(), R.layout.item_soporte_02_contacto, container, false);
					((TextView)contacta.findViewById(R.id.item_soporte_02_contacto_tv_resuelto)).setText(Lang.get("soporte", "dudas_no_resueltas"));
					((TextView)contacta.findViewById(R.id.item_soporte_02_contacto_tv_contacta)).setText(Lang.get("seccion", "soporte"));
					// Opens the form for the same faq_id category.
					contacta.findViewById(R.id.item_soporte_02_contacto_iv_contacta).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							loadSoporte03();
						}
					});
					
					// FIN
					container.addView(contacta);
					ll.addView(v);
					// FAQ makes the next back press redraw level 1.
					state = SupportState.FAQ;
				}
			}
		}
	}
	
	/*###############################################################
	 * CAPA 03 - Menú interior de envío de ticket a Zendesk
	 *###############################################################*/
	private void loadSoporte03(){
		ll.removeAllViews();
		
		// buscamos la faq indicada
		final JSONObject faq = Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("faqs").getJSONObject(faq_id).toJSONObject();
		if(faq.length() != 0){
			// inflo el layout de la capa 3 usando la faq
			final View v = Layer.inflar(getActivity(), R.layout.item_soporte_03, ll, false);
			if(v != null){
				// TÍTULO DE LA CATEGORÍA DE DUDAS DETERMINADA
				((TextView)v.findViewById(R.id.item_soporte_03_tv_categoria)).setText(Data.getInstance(faq).getString("nombre").toString());
				
				// DATOS GENÉRICOS
				((EditText)v.findViewById(R.id.item_soporte_03_et_email)).setHint(Lang.get("soporte","email"));
				((EditText)v.findViewById(R.id.item_soporte_03_et_asunto)).setHint(Lang.get("soporte","asunto"));
				((EditText)v.findViewById(R.id.item_soporte_03_et_descripcion)).setHint(Lang.get("soporte","descripcion"));
				
				// intento rellenar el espacio del email automáticamente si sabemos cuál es al logearse
				String email = UserManager.getInstance().getUser().getEmail();
				// A known user email is filled in and locked, so the ticket uses the account
				// address; with no email the field stays empty and editable.
				if(email!=null && email.length()!=0){
					((EditText)v.findViewById(R.id.item_soporte_03_et_email)).setText(email);
					v.findViewById(R.id.item_soporte_03_et_email).setEnabled(false);	// bloqueo el edittext
				}
				
				// BOTÓN ENVIAR
				((TextView)v.findViewById(R.id.item_soporte_03_tv_enviar)).setText(Lang.get("comun","enviar"));
				
				// The fields are read when the button is clicked, not when the form is built, so
				// edits made after drawing are the ones sent.
				v.findViewById(R.id.item_soporte_03_tv_enviar).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// si hay algún edittext vacío, mostramos error
						if(((EditText)v.findViewById(R.id.item_soporte_03_et_email)).getEditableText() == null
						 	|| ((EditText)v.findViewById(R.id.item_soporte_03_et_email)).getEditableText().toString() == null
						 	|| ((EditText)v.findViewById(R.id.item_soporte_03_et_email)).getEditableText().toString().length() == 0
						 	|| ((EditText)v.findViewById(R.id.item_soporte_03_et_asunto)).getEditableText() == null
						 	|| ((EditText)v.findViewById(R.id.item_soporte_03_et_asunto)).getEditableText().toString() == null
						 	|| ((EditText)v.findViewById(R.id.item_soporte_03_et_asunto)).getEditableText().toString().length() == 0
						 	|| ((EditText)v.findViewById(R.id.item_soporte_03_et_descripcion)).getEditableText() == null
						 	|| ((EditText)v.findViewById(R.id.item_soporte_03_et_descripcion)).getEditableText().toString() == null
						 	|| ((EditText)v.findViewById(R.id.item_soporte_03_et_descripcion)).getEditableText().toString().length() == 0){
							
							// If any field is empty, one generic error is shown and nothing is
							// sent.
							ErrorWithMessage ewm = new ErrorWithMessage(miInterfaz);
							String errorText = Lang.get("error","debes_rellenar");
							ewm.process(null, errorText, null);
							
						}else{ //si están todos con contenido...
							// preparamos el modelo
							Ticket t = new Ticket();
							t.setAppVersion(Compatibility.getAppVersionName(getActivity()));
							t.setDescription(((EditText)v.findViewById(R.id.item_soporte_03_et_descripcion)).getEditableText().toString());
							// Stored as manufacturer and model joined by " - ".
							t.setDeviceModel(Compatibility.getDeviceManufacturer()+" - "+Compatibility.getDeviceModel());
							t.setDeviceuid(Compatibility.getUniqueUserID(getActivity()));
							t.setDeviceVersion(Compatibility.versionName());
							t.setEmail(((EditText)v.findViewById(R.id.item_soporte_03_et_email)).getEditableText().toString());
							t.setIdioma(UserManager.getInstance().getUser().getLanguage());
							// The numeric user id becomes a String by concatenation with an empty
							// string.
							t.setManagerId(""+UserManager.getInstance().getUser().getId());
							t.setManagerName(UserManager.getInstance().getUser().getName());
							t.setSubject(((EditText)v.findViewById(R.id.item_soporte_03_et_asunto)).getEditableText().toString());
							t.setTipoIncidencia(Data.getInstance(faq).getString("tipo").toString());
	
							// pasamos el modelo a Zendesk
							Handler h = new Handler(){
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									// Ends the transition that is started right after sendTicket,
									// whichever way the result goes.
									miInterfaz.setTransition(false);
									
									if(msg.getData().getString("submit").equals("successfully")){
										
										DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
										final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
										basicBuilder.setMessage(Lang.get("soporte","envio_ok"));
										basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												basicBuilder.dismiss();
												// Accepting dismisses the dialog, then removes the
												// support layer and ends the fragment; the cancel
												// button is given no listener of its own.
												miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.soporte));
												miInterfaz.finishFragment();
											}
										});
										basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
										basicBuilder.show();
										
									}else{
										ErrorWithMessage errorWithMessage = new ErrorWithMessage(miInterfaz);
										errorWithMessage.process(null, Lang.get("soporte","envio_fail"), null);
									}
								}
							};
							
							// The ticket is sent with this handler; setTransition(true) follows
							// the call, and handleMessage switches it off again.
							Zendesk.sendTicket(t, h);
							miInterfaz.setTransition(true);
						}
					}
				});
				
				ll.addView(v);
				// CONTACT makes the next back press redraw level 2 for this category.
				state = SupportState.CONTACT;
			}
		}
	}
}
