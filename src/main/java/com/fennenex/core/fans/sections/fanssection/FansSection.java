/*
 * Passive view for FansSectionPresenterImpl that shows a fan code, a fans count and an input for
 * entering another code. onCreateView inflates the layout and binds every widget field.
 * onActivityCreated then creates the presenter, whose initialize immediately calls back into the
 * setters here, and only afterwards hooks the click listeners. Clicks, refresh and
 * onTutorialArrowPlaced are all forwarded to the presenter. The presenter answers by calling the
 * setters, dialogs and tutorial launchers below.
 */
package com.fennenex.core.fans.sections.fanssection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.ShareFancodeBuilder;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.core.fans.sections.fanssection.presenter.FansSectionPresenter;
import com.fennenex.core.fans.sections.fanssection.presenter.FansSectionPresenterImpl;
import com.fennenex.core.fans.sections.fanssection.presenter.FansSectionView;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;

public class FansSection extends CommonFragment implements FansSectionView {
	
	
	private TextView tvFans;
	private TextView tvYourFanCode;
	private TextView tvFanCode;
	private TextView tvNewFanCode;
	private TextView tvFansSize;
	private Button btSend;
	private ImageViewPulsado ivpShare;
	private EditText etInput;
	private RelativeLayout rlFirstContainer;
	private FansSectionPresenter presenter;

	/**
	 * Takes no arguments; the fragment gets its data later through refresh.
	 */
	public static FansSection newInstance() {
		FansSection fragment = new FansSection();
		return fragment;
	}
	
	@Override
	public boolean isFullScreenFragment() {
		return false; 
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.fans_section, container, false);
		Views vw = new Views(v);
		bindViews(vw);
		return v;
	}
	
	/**
	 * All setters below write to these fields, so none of them may run before onCreateView has
	 * bound them.
	 */
	private void bindViews(Views vw) {
		rlFirstContainer = (RelativeLayout) vw.get(R.id.fans_section_first_container);
		tvFans = (TextView)	vw.get(R.id.fans_section_tv_fans);
		tvFansSize = (TextView) vw.get(R.id.fans_section_tv_fans_size);
		tvFanCode = (TextView)	vw.get(R.id.fans_section_tv_fan_code);
		ivpShare = (ImageViewPulsado) vw.get(R.id.fans_section_iv_share);
		tvNewFanCode = (TextView) vw.get(R.id.fans_section_tv_new_code);
		tvYourFanCode = (TextView) vw.get(R.id.fans_section_tv_your_fan_code);
		etInput = (EditText) vw.get(R.id.fans_section_et_input);
		btSend = (Button) vw.get(R.id.fans_section_bt_send);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The presenter is built here, after onCreateView, because initialize writes texts and
		// colours into the bound widgets. refresh and onTutorialArrowPlaced forward to this field,
		// so both need this method to have run first.
		presenter = new FansSectionPresenterImpl();
		presenter.setView(this);
		presenter.initialize();
		
		// Each listener calls the presenter, so they are hooked only once it exists and has its
		// view.
		hookListeners();
	}

	private void hookListeners() {
		hookShareListener();
		hookAddFanListener();
	}

	private void hookAddFanListener() {
		btSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onAddFanButtonClick();
			}
		});
	}

	private void hookShareListener() {
		ivpShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onShareButtonClick();
			}
		});
	}

	@Override
	public void setFansText(String fanscode) {
		tvFans.setText(fanscode);
	}

	@Override
	public void setYourFanCodeText(String fanCodeText) {
		tvYourFanCode.setText(fanCodeText);
	}

	@Override
	public void setFanCodeText(String fanCode) {
		tvFanCode.setText(fanCode);
	}
	
	@Override
	public void setNewFanCode(String newFanCode) {
		tvNewFanCode.setText(newFanCode);
	}

	@Override
	public void setSendButtonText(String sendButtonText) {
		btSend.setText(sendButtonText);
	}

	@Override
	public void setStandColor(int franchiseColor) {
		rlFirstContainer.setBackgroundColor(franchiseColor);
	}

	@Override
	public void setFansSizeColor(int franchiseColor) {
		tvFansSize.setTextColor(franchiseColor);
	}

	
	/**
	 * Entry point for new social data. The presenter shows the formatted count, clears the input
	 * and may launch a tutorial.
	 */
	public void refresh(SocialEntity res) {
		presenter.refresh(res);
	}

	@Override
	public void setFansSizeText(String fansSize) {
		tvFansSize.setText(fansSize);
	}

	@Override
	public void showShareDialog() {
		DialogBuilder builder = new DialogBuilderImpl(miInterfaz);
		// The builder is cast, so it must return a ShareFancodeBuilder for
		// DialogType.SHARE_FANCODE, or a ClassCastException is thrown.
		ShareFancodeBuilder shareFancodeBuilder = (ShareFancodeBuilder) builder.getBuilder(DialogType.SHARE_FANCODE);
		shareFancodeBuilder.show();
	}

	@Override
	public String getFanCode() {
		// Returns the raw, untrimmed text. A string of only spaces therefore reaches the presenter
		// as a non-empty code.
		return etInput.getEditableText().toString();
	}

	@Override
	public void clearInput() {
		// Called on every refresh, so any text typed before new data arrives is discarded.
		etInput.setText("");
	}

	@Override
	public void launchFansTutorial() {
		// Opens the tutorial for the FANS sequence specifically, while launchTutorial below asks
		// the manager for its default tutorial fragment.
		miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.FANS));
	}

	@Override
	public void launchTutorial() {
		miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
	}
	
	public void onTutorialArrowPlaced() {
		presenter.onTutorialArrowPlaced();
	}

	@Override
	public void setTutorialFanCode(String fanCode) {
		// Writes into the same input that getFanCode reads, so a send click afterwards posts this
		// code.
		etInput.setText(fanCode);
	}
}
