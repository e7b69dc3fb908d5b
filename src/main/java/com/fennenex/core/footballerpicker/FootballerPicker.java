/*
 * Shows a full-screen grid of footballers with four position filter tabs and a close button.
 * `newInstance` stores a serializable config in the fragment arguments. `onCreateView` returns an
 * empty placeholder and inflates the real layout as a layer in the host's container.
 * `onActivityCreated` then builds the grid, creates the presenter, passes it the config and
 * attaches the click listeners. Each click is forwarded to the presenter, which calls back the
 * view methods to set texts, switch filter tab images, show or hide the list and refresh the
 * footballers. The layer is removed by its id in `onDestroyView`.
 */
package com.fennenex.core.footballerpicker;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.footballerpicker.adapter.FootballerPickerAdapter;
import com.fennenex.core.footballerpicker.model.FootballerPickerConfig;
import com.fennenex.core.footballerpicker.presenter.FootballerPickerPresenter;
import com.fennenex.core.footballerpicker.presenter.FootballerPickerPresenterImpl;
import com.fennenex.core.footballerpicker.presenter.FootballerPickerView;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.GridAutofitLayoutManager;

import java.util.List;

public class FootballerPicker extends CommonFragment implements FootballerPickerView, FootballerPickerAdapter.FootballerPickerAdapterCallback {
	/**
	 * Argument key that `newInstance` writes the config under and `obtainConfiguration` reads it
	 * back from.
	 */
	private static final String CONFIG_KEY = "configuration_argument";
	/**
	 * The layer id is also derived from this layout id, so creating and removing the layer always
	 * resolve the same id.
	 */
	private static final int LAYOUT_ID = R.layout.footballer_picker;

	private Views vw;
	private FootballerPickerPresenter presenter;
	private RecyclerView recyclerView;
	private FootballerPickerAdapter adapter;

	/**
	 * The config travels in the arguments bundle, so it is still there when Android recreates the
	 * fragment with its no-argument constructor.
	 */
	public static FootballerPicker newInstance(FootballerPickerConfig config) {
		FootballerPicker footballerPicker = new FootballerPicker();
		Bundle bundle = new Bundle();
		bundle.putSerializable(CONFIG_KEY, config);
		footballerPicker.setArguments(bundle);
		return footballerPicker;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The returned view is only an empty layout. The visible content is `vPicker`, which is
		// added as a layer on the host's parent container.
		View view = inflater.inflate(R.layout.vacio, container, false);
		View vPicker = Layer.inflar(getCustomContext(), LAYOUT_ID, miInterfaz.getParentViewContainer(), false);
		// The layer gets the id from `getSafeLayoutId(LAYOUT_ID)`, the same call `onDestroyView`
		// uses to remove it.
		vPicker.setId(LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID));
		miInterfaz.setLayer(vPicker);
		// All later lookups go through `vw`, so they search the layer rather than the placeholder
		// returned to the framework.
		vw = new Views(vPicker);
		return view;
	}

	@Override
	public boolean isFullScreenFragment() {
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The grid and adapter are created before the presenter is initialized, so a
		// `refreshFootballers` call made during `initialize` already finds the adapter.
		initRecyclerView();

		presenter = new FootballerPickerPresenterImpl();
		presenter.setView(this);
		// The fragment must have been created through `newInstance`, because the config is read
		// from its arguments.
		presenter.initialize(obtainConfiguration());

		hookListeners();
	}

	private void initRecyclerView() {
		recyclerView = (RecyclerView) vw.get(R.id.footballer_picker_rv);
		// The width of 81dp is converted to pixels before it is given to the grid layout manager.
		recyclerView.setLayoutManager(new GridAutofitLayoutManager(getCustomContext(), (int)Functions.convertDpToPixel(81)));
		adapter = new FootballerPickerAdapter(this);
		recyclerView.setAdapter(adapter);
	}

	private FootballerPickerConfig obtainConfiguration() {
		return (FootballerPickerConfig) getArguments().getSerializable(CONFIG_KEY);
	}

	private void hookListeners() {
		hookCloseListener();
		hoolFiltersListener();
	}

	private void hoolFiltersListener() {
		// The filter tabs only report their clicks. The presenter decides which tab images to
		// switch on or off by calling the enable and disable methods below.
		vw.get(R.id.footballer_picker_iv_gk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onGoalkeeperFilterClick();
			}
		});

		vw.get(R.id.footballer_picker_iv_df).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onDefenseFilterClick();
			}
		});

		vw.get(R.id.footballer_picker_iv_md).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onMidfielderFilterClick();
			}
		});

		vw.get(R.id.footballer_picker_iv_fw).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onForwardFilterClick();
			}
		});
	}

	private void hookCloseListener() {
		vw.get(R.id.footballer_picker_iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onCloseButtonClick();
			}
		});
	}

	@Override
	public void setTitleText(String text) {
		((TextView)vw.get(R.id.footballer_picker_tv_title)).setText(text);
	}

	@Override
	public void setMessageText(String text) {
		((TextView)vw.get(R.id.footballer_picker_tv_message)).setText(text);
	}

	@Override
	public void setCloseButtonColor(int color) {
		((ImageView)vw.get(R.id.footballer_picker_iv_close)).setImageDrawable(new ColorDrawable(color));
		// The close button's image is first replaced by a plain drawable of the given colour, then
		// `ImageUtils.setTint` is applied to that same image view.
		ImageUtils.setTint((ImageView)vw.get(R.id.footballer_picker_iv_close), Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
	}

	@Override
	public void setMountainsTint() {
		ImageUtils.setTint((ImageView) vw.get(R.id.footballer_picker_iv_mountains), R.drawable.cabecera_training, R.drawable.cabecera_training_mask);
	}

	@Override
	public void loadEmployeeImage(String url) {
		ImageView ivEmployee = (ImageView) vw.get(R.id.footballer_picker_iv_employee);
		ImageDownloaderProvider.get().setImageCache(url, ivEmployee);
	}

	@Override
	public void finish() {
		miInterfaz.finishFragment();
	}

	@Override
	public void onDestroyView() {
		// The layer is removed before `super.onDestroyView`, so the layer added in `onCreateView`
		// does not stay in the host container after the fragment's view is gone.
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID));
		super.onDestroyView();
	}

	@Override
	public void enableGoalkeeperFilter() {
		((ImageView)vw.get(R.id.footballer_picker_iv_gk)).setImageResource(R.drawable.tab_gk_on);
	}

	@Override
	public void disableGoalkeeperFilter() {
		((ImageView)vw.get(R.id.footballer_picker_iv_gk)).setImageResource(R.drawable.tab_gk_off);
	}

	@Override
	public void enableDefenseFilter() {
		((ImageView)vw.get(R.id.footballer_picker_iv_df)).setImageResource(R.drawable.tab_df_on);
	}

	@Override
	public void disableDefenseFilter() {
		((ImageView)vw.get(R.id.footballer_picker_iv_df)).setImageResource(R.drawable.tab_df_off);
	}

	@Override
	public void enableMidfielderFilter() {
		((ImageView)vw.get(R.id.footballer_picker_iv_md)).setImageResource(R.drawable.tab_md_on);
	}

	@Override
	public void disableMidfielderFilter() {
		((ImageView)vw.get(R.id.footballer_picker_iv_md)).setImageResource(R.drawable.tab_md_off);
	}

	@Override
	public void enableForwardFilter() {
		((ImageView)vw.get(R.id.footballer_picker_iv_fw)).setImageResource(R.drawable.tab_fw_on);
	}

	@Override
	public void disableForwardFilter() {
		((ImageView)vw.get(R.id.footballer_picker_iv_fw)).setImageResource(R.drawable.tab_fw_off);
	}

	@Override
	public void refreshFootballers(List<Footballer> footballers) {
		// The adapter holds the displayed list, so any list the presenter sends replaces what the
		// grid shows.
		adapter.refreshFootballers(footballers);
	}

	@Override
	public void showList() {
		recyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideList() {
		// `GONE` also frees the list's space in the layout, unlike `INVISIBLE`.
		recyclerView.setVisibility(View.GONE);
	}

	@Override
	public void onFootballerClick(Footballer footballer) {
		// Adapter item clicks are passed straight to the presenter, which decides what picking a
		// footballer does.
		presenter.onFootballerClick(footballer);
	}
}
