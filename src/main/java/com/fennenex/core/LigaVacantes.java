/*
 * Shows a grid of league vacancies that can be bought, each parsed from the vacantes JSON array
 * into a count, a shield cost and a division. The grid is filled once in onActivityCreated by the
 * inner adapter's add(), before the adapter is attached. Tapping a row's buy image opens a
 * confirmation dialog. Accepting it sends a compra_vacante request to liga.php, and only when the
 * response is not an error does it post UpdateLeague on the EventBus and close the fragment.
 */
package com.fennenex.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.busevents.leagues.UpdateLeague;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LigaVacantes extends CommonFragment {
	/**
	 * Array of vacancy objects, each holding cantidad, coste and division; add() treats null or
	 * empty as an empty grid.
	 */
	private JSONArray vacantes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.liga_vacantes, container, false);
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadTextos();
		
		VacantesAdapter vadapter = new VacantesAdapter();
		// The list is filled before setAdapter, so the grid reads the parsed vacancies on its
		// first layout.
		vadapter.add();
		((GridView) getView().findViewById(R.id.liga_vacantes_gv)).setAdapter(vadapter);
	}
	
	
	@Override
	public boolean isFullScreenFragment() {
		return false;
	}
	
	
	private void loadTextos() {
		((TextView) getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "liga"));
		((TextView) getView().findViewById(R.id.liga_vacantes_tv_listado_vacantes)).setText(Lang.get("liga", "listado_vacantes"));
	}
	
	
	/**
	 * The message template's placeholders are filled with the cost and the division, in that
	 * order, through Functions.replaceText.
	 */
	private void loadAlertaConfirmacion(final VacantesAdapter.Holder h) {
		DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
		final BasicBuilder basicBuilder = (BasicBuilder)dialogBuilder.getBuilder(DialogType.BASIC);

		basicBuilder.setMessage(Functions.replaceText(Lang.get("liga", "comprar_vacante"), h.coste+"", h.division+""));

		basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so a second tap cannot send the
                // purchase twice from the same dialog.
                basicBuilder.dismiss();

                // The runnable runs once the server reply is in receivedData; on an error reply
                // the fragment stays open and no event is posted.
                Runnable rCompra = new Runnable() {
                    @Override
                    public void run() {
                        if(!ErrorManager.isError(receivedData)){
                            EventBus.getDefault().post(new UpdateLeague());
                            miInterfaz.finishFragment();
                        }
                    }
                };
                ConnectToServerAsyncTask compraAT = new ConnectToServerAsyncTask();
                // For division 3 at cost 200 the request body is
                // "op=compra_vacante&division=3&escudos=200".
                compraAT.execute(new Connect_Holder("liga.php", "op=compra_vacante&division="+h.division+"&escudos="+h.coste, 2, null, rCompra));
            }
        });

		// Passing null gives the cancel button no extra action beyond what BasicBuilder does
		// itself.
		basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
        basicBuilder.show();
	}

	private class VacantesAdapter extends BaseAdapter {
		private List<Holder> list;

		public VacantesAdapter() {
			list = new ArrayList<>();
		}

		public void clear(){
			list.clear();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public LigaVacantes.VacantesAdapter.Holder getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int id) {
			// Every row reports id 0; nothing in this class looks rows up by id.
			return 0;
		}
		
		@Override
		public boolean areAllItemsEnabled() { return false; }
		@Override
		public boolean isEnabled(int position) { return false; }
		
		
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder vh;
			final Holder h = list.get(position);
			// New rows store their child views in a ViewHolder tag, so recycled rows skip the
			// findViewById calls.
			if(view == null) {
				LayoutInflater inflate = LayoutInflater.from(getActivity());
				view = inflate.inflate(R.layout.item_liga_vacante, parent, false);
				
				vh = new ViewHolder();
				vh.item_liga_vacante_tv_num = (TextView) view.findViewById(R.id.item_liga_vacante_tv_num);
				vh.item_liga_vacante_tv_num_escudos = (TextView) view.findViewById(R.id.item_liga_vacante_tv_num_escudos);
				vh.item_liga_vacante_iv_comprar = (ImageView) view.findViewById(R.id.item_liga_vacante_iv_comprar);
				vh.item_liga_vacante_iv_shield = (ImageView) view.findViewById(R.id.item_liga_vacante_iv_shield);
				vh.item_liga_vacante_tv_division = (TextView) view.findViewById(R.id.item_liga_vacante_tv_division);
				vh.item_liga_vacante_tv_escudos = (TextView) view.findViewById(R.id.item_liga_vacante_tv_escudos);
				vh.item_liga_vacante_tv_comprar = (TextView) view.findViewById(R.id.item_liga_vacante_tv_comprar);
				view.setTag(vh);
			}
			else vh = (ViewHolder) view.getTag();
			
			
			vh.item_liga_vacante_tv_num.setText(Lang.get("liga", "btn_vacantes")+" "+h.cantidad);
			vh.item_liga_vacante_tv_num_escudos.setText(h.coste+"");
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.ico-coin_"+ UserManager.getInstance().getUser().getFranchiseId() +".png"), vh.item_liga_vacante_iv_shield);
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.button_buyvacancies_"+UserManager.getInstance().getUser().getFranchiseId()+".png"), vh.item_liga_vacante_iv_comprar);
			vh.item_liga_vacante_tv_division.setText(h.division+"");
			// The division number is shown over a background image chosen from the division by
			// Functions.getImgResIdFromDivision.
			vh.item_liga_vacante_tv_division.setBackgroundResource(Functions.getImgResIdFromDivision(h.division));
			
			
			// The listener is set again on every bind, so a recycled row always buys the vacancy
			// now at its position rather than an earlier one.
			vh.item_liga_vacante_iv_comprar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadAlertaConfirmacion(h);
				}
			});
			
			
			vh.item_liga_vacante_tv_escudos.setText(Lang.get("comun", "escudos"));
			vh.item_liga_vacante_tv_comprar.setText(Lang.get("comun", "comprar"));
			
			return view;
		}
		
		
		/**
		 * Rebuilds the list from vacantes; the early return after notifyDataSetChanged covers the
		 * empty case, where the cleared list is the final state.
		 */
		public void add(){
			clear();
			
			if(vacantes == null || vacantes.length() == 0){
				notifyDataSetChanged();
				return;
			}


			for(int i = 0; i < vacantes.length(); i++)
			{
				Holder h = new Holder();
				// Each element is read through the Data wrapper, and its three integer fields are
				// copied into a new Holder in array order.
				JSONObject j = Data.getInstance(vacantes).getJSONObject(i).toJSONObject();
				h.cantidad = Data.getInstance(j).getInt("cantidad").toInt();
				h.coste = Data.getInstance(j).getInt("coste").toInt();
				h.division = Data.getInstance(j).getInt("division").toInt();
				list.add(h);
			}
		}
		
		/**
		 * Plain value row built by add(); cantidad is shown as the vacancy count, coste as the
		 * shield price and division as the target division.
		 */
		public class Holder {
			int cantidad;
			int coste;
			int division;
		}
		
		private class ViewHolder {
			TextView item_liga_vacante_tv_num, item_liga_vacante_tv_num_escudos;
			ImageView item_liga_vacante_iv_comprar, item_liga_vacante_iv_shield;
			TextView item_liga_vacante_tv_division;
			TextView item_liga_vacante_tv_escudos;
			TextView item_liga_vacante_tv_comprar;
		}
	}
}
