/*
 * Fragment that shows five improvement slots and passes clicks, bus events, resume and a
 * one-second tick to an ImprovePresenterImpl. The presenter answers through the ImproveView
 * methods, each naming a slot by its index into gapViewHolders. onActivityCreated fixes the order:
 * holders first, then the presenter, then listeners and timer, because callbacks index the array
 * and call the presenter. An optional footballer from the arguments bundle is handed to the
 * presenter at construction, and the timer is cancelled when the view is destroyed.
 */
package com.fennenex.core.improve;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.animations.MejorarAnimations;
import com.fennenex.busevents.improveplayer.UpdateImprove;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.SelectorJugador;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.PlayerBuilder;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.improve.presenter.ImprovePresenter;
import com.fennenex.core.improve.presenter.ImprovePresenterImpl;
import com.fennenex.core.improve.presenter.ImproveView;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.ISelectorJugador;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.TrainingArcEntrenamientoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class ImproveFootballer extends CommonFragment implements ImproveView
{
    /**
     * Bundle key for the footballer given at start; obtainFootballerToAccelerate reads it back.
     */
    public static final String	ACCELERATE_PLAYER_AT_START_EXTRA						= "acceleratePlayer";

	private Views				vw;
	private ImprovePresenter 	presenter;
	private Timer 				timer;
	private SelectorJugador 	selectorJugador;
	/**
	 * Index 0 to 4 matches mejorar_rl_h1 to mejorar_rl_h5; that index is the gapPosition exchanged
	 * with the presenter.
	 */
	private GapViewHolder[] 	gapViewHolders;

	public static ImproveFootballer newInstance(Footballer acceleratePlayer)
	{
		ImproveFootballer result = new ImproveFootballer();
		Bundle arguments = new Bundle();
		arguments.putSerializable(ACCELERATE_PLAYER_AT_START_EXTRA, acceleratePlayer);
		result.setArguments(arguments);
		return result;
	}

	/**
	 * No arguments bundle, so obtainFootballerToAccelerate yields null and the presenter starts
	 * without a footballer.
	 */
	public static ImproveFootballer newInstance()
	{
		return new ImproveFootballer();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Every later view lookup goes through vw, so it must be set here before onActivityCreated
		// uses it.
		View result = inflater.inflate(R.layout.mejorar, container, false);
		vw = new Views(result);
		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Array order defines the slot indexes; mejorar_rl_h3 lands at index 2, the middle slot
		// that relocateMiddleSlot moves.
		gapViewHolders = new GapViewHolder[]
		{
			new GapViewHolder(vw.get(R.id.mejorar_rl_h1)),
			new GapViewHolder(vw.get(R.id.mejorar_rl_h2)),
			new GapViewHolder(vw.get(R.id.mejorar_rl_h3)),
			new GapViewHolder(vw.get(R.id.mejorar_rl_h4)),
			new GapViewHolder(vw.get(R.id.mejorar_rl_h5))
		};
		relocateMiddleSlot();
		presenter = new ImprovePresenterImpl(obtainFootballerToAccelerate());
		presenter.setView(this);
		presenter.initialize();
		hookListeners();
		startTimer();
		// The callback tells the presenter once the entrance animation has ended.
		MejorarAnimations.showMejorarFragment(Compatibility.getScreenSize(getActivity())[1], vw, new Runnable()
		{
			@Override
			public void run()
			{
				if(presenter != null) presenter.onFirstAnimationEnd();
			}
		});
	}

	private Footballer obtainFootballerToAccelerate()
	{
		// Null both when no arguments bundle exists and when the key is absent.
		return getArguments() == null ? null : (Footballer) getArguments().getSerializable(ACCELERATE_PLAYER_AT_START_EXTRA);
	}

	private void startTimer()
	{
		// Cancelling first keeps a restart from leaving two timers ticking.
		if(timer != null) timer.cancel();
		timer = new Timer();
		// Delay 0 and period 1000 ms give one tick at once, then one each second; TimerTask runs
		// on the Timer's own thread, not the UI thread.
		timer.schedule(new TimerTask()
		{
			@Override public void run()
			{
				// With no presenter the task stops its own timer instead of ticking.
				if(presenter == null) cancelTimer();
				else presenter.onTimerUpdate();
			}
		}, 0, 1000);
	}

	private void cancelTimer()
	{
		if(timer != null) timer.cancel();
	}

	// For accessing to the information about rectangle sizes, a post is needed
	private void relocateMiddleSlot()
	{
		// Sizes are only known after layout, hence the post. Example: background 1080x1920, slot
		// 300x200, ad view 100 high gives topMargin 960-100-50=810 and X 540-150=390, centring the
		// slot horizontally and lifting it by half the ad height.
		View containerView = vw.get(R.id.mejorar_rl_container);
		containerView.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The view may be gone by the time the posted runnable runs; then nothing is
				// moved.
				if(getView() == null) return;
				RelativeLayout middleSlotContainer = vw.get(R.id.mejorar_rl_h3);
				int screenMiddleX = vw.get(R.id.mejorar_iv_background).getWidth() / 2;
				int screenMiddleY = vw.get(R.id.mejorar_iv_background).getHeight() / 2;
				int middleSlotHalfWidth = vw.get(R.id.mejorar_rl_h3).getWidth() / 2;
				int middleSlotHalfHeight = vw.get(R.id.mejorar_rl_h3).getHeight() / 2;
				int adViewHeight = vw.get(R.id.adview).getHeight();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) middleSlotContainer.getLayoutParams();
				params.topMargin = screenMiddleY - middleSlotHalfHeight - adViewHeight/2;
				middleSlotContainer.setLayoutParams(params);
				middleSlotContainer.setX(screenMiddleX - middleSlotHalfWidth);
			}
		});
	}

	private void hookListeners()
	{
		// Each loop copies the counter into a final local, so every slot's three listeners report
		// their own index.
		int finalGapPosition = 0;
		for(GapViewHolder gapViewHolder : gapViewHolders)
		{
			final int gapPosition = finalGapPosition;
			gapViewHolder.ivLockAvailable.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					presenter.onLockAvailableButtonClick(gapPosition);
				}
			});
			gapViewHolder.playerView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					presenter.onPlayerViewButtonClick(gapPosition);
				}
			});
			gapViewHolder.tvRemoveReady.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					presenter.onRemoveReadyButtonClick(gapPosition);
				}
			});
			finalGapPosition++;
		}
	}

	@Override
	public void setSectionText(String sectionText)
	{
		TextView tvSectionText = vw.get(R.id.cabecera_02_tv_seccion);
		tvSectionText.setText(sectionText);
	}

	@Override
	public void onDestroyView()
	{
		// Stopping ticks before the view is torn down keeps the presenter from being driven after
		// the view is gone.
		cancelTimer();
		super.onDestroyView();
	}

	@Override
	public boolean isFullScreenFragment()
	{
		return false;
	}

	public void onEventMainThread(UpdateImprove updateImprove)
	{
		// Relies on presenter having been created in onActivityCreated before any update event
		// arrives.
		presenter.onUpdateImprove();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// In the fragment lifecycle onResume follows onActivityCreated, so presenter is set here.
		presenter.onResume();
	}

	@Override
	public void launchTutorial(CommonFragment tutorial)
	{
		miInterfaz.cambiarDeFragment(tutorial);
	}

	@Override
	public void showDialogToAccelerateFootballer(final Footballer footballerToAccelerate, String text, String okText, String cancelText)
	{
		DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
		PlayerBuilder playerBuilder = (PlayerBuilder) dialogBuilder.getBuilder(DialogType.PLAYER);
		playerBuilder.setMessage(text);
		playerBuilder.loadPlayer(footballerToAccelerate, true);
		playerBuilder.setCancelButton(cancelText, null);
		// Cancel has no listener; OK first removes the player dialog layer, then tells the
		// presenter which footballer was accepted.
		playerBuilder.setOKButton(okText, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_player_dialog));
				presenter.onDialogToAccelerateFootballerAcceptButtonClick(footballerToAccelerate);
			}
		});
		playerBuilder.show();
	}

	@Override
	public void loadLockAvailableImage(int gapPosition, int drawable)
	{
		// gapPosition must be 0 to 4; anything else throws ArrayIndexOutOfBoundsException, as in
		// every per-slot method below.
		gapViewHolders[gapPosition].ivLockAvailable.setImageResource(drawable);
	}

	@Override
	public void showFootballerSelector(final int gapPosition)
	{
		// Each call builds a fresh selector; its callbacks capture gapPosition, so a picked player
		// goes to the slot that opened it.
		selectorJugador = null;
		selectorJugador = new SelectorJugador(miInterfaz, new ISelectorJugador()
		{
			@Override
			public void onPlayerSelected(Footballer player)
			{
				presenter.onFootballerSelected(gapPosition, player);
			}

			@Override
			public void onErrorMejorarSelected(Footballer player)
			{
				presenter.onWrongFootballerSelected(player);
			}
		}, 2, Compatibility.getScreenSize(getActivity())[1]);
		selectorJugador.create();
	}

	@Override
	public void launchHireEmployee(HireEmployee hireEmployee)
	{
		miInterfaz.cambiarDeFragment(hireEmployee);
	}

	@Override
	public void showLockedGapDialog(String message)
	{
		DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
		BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
		basicBuilder.setMessage(message);
		basicBuilder.setOKButton(null, null);
		basicBuilder.show();
	}

	@Override
	public void startFinishedAnimations(int gapPosition)
	{
		MejorarAnimations.mejorandoFinishedAnimation(new Views(gapViewHolders[gapPosition].view));
	}

	@Override
	public void hideImprovingLayer(int gapPosition)
	{
		gapViewHolders[gapPosition].rlImprovingLayer.setVisibility(View.GONE);
	}
	
	@Override
	public void showLockAvailable(int gapPosition)
	{
		gapViewHolders[gapPosition].ivLockAvailable.setVisibility(View.VISIBLE);
	}

	@Override
	public void setLockAvailableScale(int gapPosition, int scaleInt)
	{
		// The int becomes the float scale, so 0 shrinks the lock image to nothing and 1 shows it
		// at full size.
		gapViewHolders[gapPosition].ivLockAvailable.setScaleX(scaleInt);
		gapViewHolders[gapPosition].ivLockAvailable.setScaleY(scaleInt);
	}

	@Override
	public void loadFootballer(int gapPosition, Footballer player)
	{
		gapViewHolders[gapPosition].playerView.drawPlayer(player);
	}

	@Override
	public void launchFootballerProfile(FichaJugador fichaJugador)
	{
		miInterfaz.cambiarDeFragment(fichaJugador);
	}

	@Override
	public void setTrainingArcProgress(int gapPosition, int progress)
	{
		TrainingArcEntrenamientoView trainingArcEntrenamientoView = gapViewHolders[gapPosition].trainingArcView;
		// The holder can hold no arc view; progress is then silently skipped, as is the countdown
		// text in setTimeCountdownText.
		if(trainingArcEntrenamientoView != null) trainingArcEntrenamientoView.setProgress(progress);
	}

	@Override
	public void setNameText(int gapPosition, String name)
	{
		TextView tvName = gapViewHolders[gapPosition].tvName;
		tvName.setText(name);
	}

	@Override
	public void setPlayerValueText(int gapPosition, String playerValue)
	{
		TextView tvPlayerValue = gapViewHolders[gapPosition].tvPlayerValue;
		tvPlayerValue.setText(playerValue);
	}

	@Override
	public void loadStartLevelImage(int gapPosition, String uri)
	{
		ImageDownloaderProvider.get().setImageCacheTagged(uri, gapViewHolders[gapPosition].ivLevelStart);
	}

	@Override
	public void loadEndLevelImage(int gapPosition, String uri)
	{
		ImageDownloaderProvider.get().setImageCacheTagged(uri, gapViewHolders[gapPosition].ivLevelEnd);
	}

	@Override
	public void tintBackground(int gapPosition)
	{
		// Draws the selected shape in white behind the slot.
		ImageUtils.setTint(gapViewHolders[gapPosition].ivBackground, R.drawable.shape_jugador_selected, Color.WHITE);
	}

	@Override
	public void startImproveStartingAnimations(int gapPosition)
	{
		MejorarAnimations.mejorandoAnimations(new Views(gapViewHolders[gapPosition].view));
	}

	@Override
	public void setRemoveReadyText(int gapPosition, String text)
	{
		gapViewHolders[gapPosition].tvRemoveReady.setText(text);
	}

	@Override
	public void loadPlanetImage(int gapPosition, String uri)
	{
		ImageLoader.getInstance().displayImage(uri, gapViewHolders[gapPosition].ivPlanet);
	}

	@Override
	public void setTimeCountdownText(int gapPosition, String text)
	{
		TextView tvTimeCountdown = gapViewHolders[gapPosition].tvTimeCountdown;
		if(tvTimeCountdown != null) tvTimeCountdown.setText(text);
	}

	@Override
	public void showWrongSelectedFootballerDialog(Employee coach, final Footballer player, String title, String text, String okText)
	{
		DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
		final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
		basicBuilder.setEmployeeImage(coach);
		basicBuilder.setTitle(title);
		basicBuilder.setMessage(text);
		// OK dismisses the dialog and removes the player selector layer before handing the player
		// back to the presenter.
		basicBuilder.setOKButton(okText, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				basicBuilder.dismiss();
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
				presenter.onWrongSelectedFootballerDialogAcceptButtonClick(player);
			}
		});
		basicBuilder.setCancelButton(null, null);
		basicBuilder.show();
	}

	@Override
	public void launchLineUp(Alineacion alineacion)
	{
		miInterfaz.cambiarDeFragment(alineacion, true);
	}
}
