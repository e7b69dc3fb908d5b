/*
 * Runs a points-update screen as the view side of a presenter. It inflates its layout, takes a
 * safe id, and turns presenter calls into text, colour, image and animation changes on child
 * views. The presenter is created in onAttachedToWindow, and startPointsUpdating hands it the
 * footballer list through a posted runnable. The Callback passed there must be stored before the
 * presenter reaches closeView, launchLineUp, processStep or lockBack. Footballer rows are created
 * by id the first time any setter names them, then reused. A looping two-image background runs on
 * request, is cancelled on detach and restarts on reattach.
 */
package com.fennenex.view.pointsupdater;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.lib.views.ResizableImageView;
import com.fennenex.lib.views.TextViewPulsado;
import com.fennenex.view.pointsupdater.animations.Animations;
import com.fennenex.view.pointsupdater.presenter.PointsUpdaterPresenter;
import com.fennenex.view.pointsupdater.presenter.PointsUpdaterPresenterImpl;
import com.fennenex.view.pointsupdater.presenter.PointsUpdaterView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointsUpdater extends FrameLayout implements PointsUpdaterView {
//	--------------------------------------------------
//	Constants
//	--------------------------------------------------
	private static final int LAYOUT_ID = R.layout.points_updater;
//	--------------------------------------------------
//	Private properties
//	--------------------------------------------------
	private Callback callback;
	/**
	 * Created anew on each attach, so it is null before the first onAttachedToWindow; button
	 * listeners and new rows take the instance current at that time.
	 */
	private PointsUpdaterPresenter presenter;
	private Views vw;
	private Animations animations;
	/**
	 * One row per footballer id, filled lazily by obtainViewHolder; a repeated id always gets the
	 * row created for it first.
	 */
	private Map<Integer, ViewHolder> viewHolders;
	/**
	 * Counts rows created so far; each new row takes the next value as its entry animation index,
	 * starting at 1.
	 */
	private int footballerAnimIndex;
	private LinearLayout llFootballers;
	/**
	 * Kept so the looping background can be cancelled on detach or on replacement, and restarted
	 * on reattach.
	 */
	private AnimatorSet backgroundAnimSet;
//	--------------------------------------------------
//	Constructors
//	--------------------------------------------------
	public PointsUpdater(Context context) {
		super(context);
		init();
	}

	public PointsUpdater(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PointsUpdater(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
//	--------------------------------------------------
//	Initialization
//	--------------------------------------------------
	private void init(){
		viewHolders = new HashMap<Integer, ViewHolder>();

		View view = Layer.inflar(getContext(), LAYOUT_ID, this, false);
		addView(view);
		// The id comes from LayoutIds for this layout, and closeView later hands the same value to
		// the callback.
		setId(LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID));

		vw = new Views(view);
		animations = new Animations(vw);
		llFootballers = vw.get(R.id.update_value_ll_players);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each attach creates a fresh presenter and rebinds the buttons to it; rows made earlier
		// keep the presenter they were built with.
		presenter = new PointsUpdaterPresenterImpl(this);
		hookListeners();
		// Resumes a set that onDetachedFromWindow cancelled; a set that is already running is left
		// alone.
		if (backgroundAnimSet != null && !backgroundAnimSet.isStarted()) {
			backgroundAnimSet.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (backgroundAnimSet != null) {
			// Cancelling stops the infinitely repeating animators so they do not keep running for
			// a detached view.
			backgroundAnimSet.cancel();
		}
		super.onDetachedFromWindow();
	}

	private void hookListeners() {
		hookSkipButtonListener();
		hookContinueButtonListener();
		hookLineUpButtonListener();
		hookAcceptButtonListener();
	}

	private void hookAcceptButtonListener() {
		vw.get(R.id.update_value_tv_aceptar).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onAcceptButtonClick();
			}
		});
	}

	private void hookLineUpButtonListener() {
		vw.get(R.id.update_value_tv_alineacion).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onLineUpButtonClick();
			}
		});
	}

	private void hookContinueButtonListener() {
		vw.get(R.id.update_value_tv_aceptar).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				animations.startTeamValueContainer(789, 1540);
			}
		});
	}

	private void hookSkipButtonListener() {
		vw.get(R.id.update_value_tv_skip).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onSkipButtonClick();
			}
		});
	}
//	--------------------------------------------------
//	Interface implementations
//	--------------------------------------------------
	public void startPointsUpdating(final List<Footballer> footballers, Callback callback) {
		this.callback = callback;
		// Posting defers initialize to the view's message queue instead of calling it at once,
		// since presenter is only assigned in onAttachedToWindow.
		post(new Runnable() {
			@Override
			public void run() {
				presenter.initialize(footballers);
			}
		});
	}

	@Override
	public void closeView() {
		int safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);
		// Back navigation is unlocked before the host is asked to close this view by its safe id.
		callback.unlockBack();
		callback.closeView(safeLayoutId);
	}
//	--------------------------------------------------
//	Event handling
//	--------------------------------------------------
	@Override
	public void startBackgroundAnimation() {
		final ResizableImageView backgroundOne = vw.get(R.id.update_value_background1);
		backgroundOne.setImageResource(R.drawable.bg_puntos);
		backgroundOne.setVisibility(View.VISIBLE);
		backgroundOne.setOnHeight(true);

		final ResizableImageView backgroundTwo = vw.get(R.id.update_value_background2);
		backgroundTwo.setImageResource(R.drawable.bg_puntos);
		backgroundTwo.setVisibility(View.VISIBLE);
		backgroundTwo.setOnHeight(true);

		ViewTreeObserver vto = backgroundOne.getViewTreeObserver();
		// Widths are zero until layout, so the animation waits for a global layout, and the
		// listener removes itself at once so it starts only once; below API 16 only the
		// older-named removal method exists.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT < 16) {
					backgroundOne.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					backgroundOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				animBackground(backgroundOne, backgroundTwo);
			}
		});
	}

	private void animBackground(ResizableImageView backgroundOne, ResizableImageView backgroundTwo) {
		// Both copies slide left by one image width over 80 seconds, linear and repeating forever,
		// with the second starting one width to the right. For a 1000 px width, halfway through
		// the first sits at -500 and the second at 500, so their edges meet with no gap.
		int bgwidth = backgroundOne.getMeasuredWidth();

		ObjectAnimator bg1anim = ObjectAnimator.ofFloat(backgroundOne, "translationX", 0, -bgwidth);
        bg1anim.setRepeatCount(ObjectAnimator.INFINITE);
        bg1anim.setDuration(80000);

        ObjectAnimator bg2anim = ObjectAnimator.ofFloat(backgroundTwo, "translationX", bgwidth, 0);
        bg2anim.setRepeatCount(ObjectAnimator.INFINITE);
        bg2anim.setDuration(80000);

        // Without this, a second call would leave the earlier infinite set running alongside the
        // new one.
        if (backgroundAnimSet != null) {
            backgroundAnimSet.cancel();
        }
        AnimatorSet set = new AnimatorSet();
        backgroundAnimSet = set;
        set.playTogether(bg1anim, bg2anim);

        set.setInterpolator(new LinearInterpolator());
        set.start();
	}

	@Override
	public void setFootballerPlayerName(int id, String text) {
		ViewHolder viewHolder = obtainViewHolder(id);
		viewHolder.tvName.setText(text);
	}

	private ViewHolder obtainViewHolder(int id) {
		ViewHolder viewHolder;

		if(viewHolders.containsKey(id)) {
			viewHolder = viewHolders.get(id);
		} else {
			// The row is built with llFootballers and the current presenter, and its entry
			// animation starts right away, with index 1 for the first new row, 2 for the second,
			// and so on.
			viewHolder = new ViewHolder(id, llFootballers, presenter);
			viewHolders.put(id, viewHolder);
			animations.startTeamValueViewHolder(viewHolder, ++footballerAnimIndex);
		}

		return viewHolder;
	}

	@Override
	public void setFootballerPreviousPoints(int id, String text) {
		obtainViewHolder(id).tvPreviousPoints.setText(text);
	}

	@Override
	public void setFootballerCurrentPoints(int id, String text) {
		obtainViewHolder(id).tvCurrentPoints.setText(text);
	}

	@Override
	public void setFootballerTotalPoints(int id, String text) {
		obtainViewHolder(id).tvTotalValue.setText(text);
	}

	@Override
	public void setFootballerDate(int id, String text) {
		obtainViewHolder(id).tvDate.setText(text);
	}

	@Override
	public void setFootballerPointsDifference(int id, String text) {
		obtainViewHolder(id).tvDifference.setText(text);
	}

	@Override
	public void setFootballerPointsDifferenceColor(int id, int resColor) {
		// Takes a colour resource id and resolves it here, unlike setTeamValueTextColor, which
		// takes a ready colour value.
		obtainViewHolder(id).tvDifference.setTextColor(getContext().getResources().getColor(resColor));
	}

	@Override
	public void setFootballerView(int id, Footballer footballer) {
		obtainViewHolder(id).pvFootballer.drawPlayer(footballer);
	}

	@Override
	public void setFootballerShield(int id, String url) {
		// The shared image downloader loads the image, with the row's shield view as its target.
		ImageDownloaderProvider.get().setImageCacheTagged(url, obtainViewHolder(id).ivShield);
	}

	@Override
	public void setFootballerMatchTitle(int id, String text) {
		obtainViewHolder(id).tvMatchTitle.setText(text);
	}

	@Override
	public void setFootballerItemDetailsAction(int id, String key, String text) {
		// Detail lines are looked up within the row by key.
		obtainViewHolder(id).obtainItemDetailViewHolder(key).tvAction.setText(text);
	}

	@Override
	public void setFootballerItemDetailsPoints(int id, String key, String text) {
		obtainViewHolder(id).obtainItemDetailViewHolder(key).tvPoints.setText(text);
	}

	@Override
	public void setFootballerPlanet(int id, int resourceId) {
		obtainViewHolder(id).ivPlanet.setImageResource(resourceId);
	}
//	--------------------------------------------------
//	Callbacks
//	--------------------------------------------------
	@Override
	public Context getCustomContext() {
		return getContext();
	}

	@Override
	public void expandItemDetails(final int id) {
		final ViewGroup view = obtainViewHolder(id).llDetails;

		// Made visible at zero alpha so it can be laid out and get a width without showing at rest
		// before the slide.
		view.setAlpha(0);
		view.setVisibility(View.VISIBLE);

		View viewToPost;
		// The slide is posted on the first child, or on the container when it has none, so
		// getWidth is read later than the visibility change.
		if(view.getChildCount() == 0) {
			viewToPost = view;
		} else {
			viewToPost = view.getChildAt(0);
		}

		viewToPost.post(new Runnable() {
			@Override
			public void run() {
				// Slides in from one full width to the left over 300 ms, with alpha going back to
				// 1 only when the animation starts, while the arrow turns from 180 to 360 degrees.
				ObjectAnimator tx = ObjectAnimator.ofFloat(view, "translationX", -view.getWidth(), 0);
				tx.setDuration(300);

				tx.addListener(new AnimListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						view.setAlpha(1);
					}
				});
				tx.start();

				ObjectAnimator rotation = ObjectAnimator.ofFloat(obtainViewHolder(id).ivArrow, "rotation", 180, 360);
				rotation.setDuration(300);
				rotation.start();
			}
		});
	}

	@Override
	public boolean isItemDetailsExpanded(int id) {
		return obtainViewHolder(id).isExpanded();
	}

	@Override
	public void collapseItemDetails(final int id) {
		final ViewGroup view = obtainViewHolder(id).llDetails;
		View viewToPost;

		if(view.getChildCount() == 0) {
			viewToPost = view;
		} else {
			viewToPost = view.getChildAt(0);
		}

		viewToPost.post(new Runnable() {
			@Override
			public void run() {
				// Reverses the expand: it slides out to minus one width while the arrow turns back
				// from 360 to 180, and at the end the container becomes GONE so it stops taking
				// space in the row.
				ObjectAnimator tx = ObjectAnimator.ofFloat(view, "translationX", 0, -view.getWidth());
				tx.setDuration(300);

				tx.addListener(new AnimListener() {
					@Override
					public void onAnimationEnd(Animator animation) {
						view.setVisibility(View.GONE);
					}
				});
				tx.start();

				ObjectAnimator rotation = ObjectAnimator.ofFloat(obtainViewHolder(id).ivArrow, "rotation", 360, 180);
				rotation.setDuration(300);
				rotation.start();
			}
		});
	}
	
	@Override
	public void setMainTitle(String text) {
		((TextView)vw.get(R.id.update_value_tv_title)).setText(text);
	}

	@Override
	public void setSkipButtonText(String text) {
		((TextView)vw.get(R.id.update_value_tv_skip)).setText(text);
	}

	@Override
	public void removeFootballerContainer() {
		((LinearLayout)vw.get(R.id.update_value_ll_content_players)).removeAllViews();
	}

	@Override
	public void showTeamValueContainer(int firstTeamValue, int currentTeamValue) {
		// The container is shown before its animation starts, so the animated views are visible.
		vw.get(R.id.update_value_rl_content_team_value).setVisibility(View.VISIBLE);

		animations.startTeamValueContainer(
				firstTeamValue,
				currentTeamValue
		);
	}

	@Override
	public void setTeamValueTextColor(int color) {
		((TextView)vw.get(R.id.update_value_tv_team_value)).setTextColor(color);
	}

	@Override
	public void setTeamValueDifferenceText(String text) {
		((TextView)vw.get(R.id.update_value_tv_team_value_diff)).setText(text);
	}

	@Override
	public void setTeamValueText(String text) {
		((TextView)vw.get(R.id.update_value_tv_team_value)).setText(text);
	}

	@Override
	public void setMessageText(String text) {
		((TextView)vw.get(R.id.update_value_tv_msg)).setText(text);
	}

	@Override
	public void setCircleColor(int color) {
		ImageView ivCircle = vw.get(R.id.update_value_iv_circle);
		ivCircle.setColorFilter(color);
	}

	@Override
	public void setLineUpButtonText(String text) {
		((TextViewPulsado)vw.get(R.id.update_value_tv_alineacion)).setText(text);
	}

	@Override
	public void setAcceptButtonText(String text) {
		((TextViewPulsado)vw.get(R.id.update_value_tv_aceptar)).setText(text);
	}

	@Override
	public void launchLineUp() {
		callback.launchLineUp();
	}
	
	@Override
	public void processStep() {
		callback.processStep();
	}
	
	@Override
	public void lockBack() {
		callback.lockBack();
	}

	@Override
	public void setTeamValueDifferenceTextColor(int colorId) {
		((TextView)vw.get(R.id.update_value_tv_team_value_diff)).setTextColor(getResources().getColor(colorId));
	}
//	---------------------------------------------------------------------------------------------
//	Inner classes
//	---------------------------------------------------------------------------------------------
	public interface Callback {
		/**
		 * The host implements these; closeView receives the LayoutIds value that the view set as
		 * its own id.
		 */
		void unlockBack();
		void lockBack();
		void closeView(int layoutId);
		void launchLineUp();
		void processStep();
	}
}
