/*
 * Runs the live match screen as the passive view of LMLiveFragmentPresenter. That screen has a
 * header with scores and connection state, a field view with a moving item, a narration list under
 * the field, a message box, a goal animation and video controller buttons. The LiveMatch comes
 * from the arguments Bundle in onActivityCreated, and initializeFragment then builds the
 * presenter, which drives the widgets through the view methods. Clicks, Timer ticks and countdown
 * ticks go back to the presenter, and Timer ticks are posted through the Handler so the presenter
 * is called from the Handler's thread. A refresh event rebuilds the presenter and adapter, and
 * onDestroyView stops both timers.
 */
package com.fennenex.core.livematch.adapter.lmlive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennenex.busevents.league.OnRefreshLiveMatch;
import com.fennenex.busevents.leagues.OnRefreshFirebaseMatchData;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.livematch.adapter.lmlive.adapter.LMLiveAdapter;
import com.fennenex.core.livematch.adapter.lmlive.presenter.LMLiveFragmentPresenter;
import com.fennenex.core.livematch.adapter.lmlive.presenter.LMLiveFragmentPresenterImpl;
import com.fennenex.core.livematch.adapter.lmlive.presenter.LMLiveFragmentView;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.core.livematch.model.NarrationMessage;
import com.fennenex.core.livematch.model.NarrationMessageCoordinates;
import com.fennenex.data.footballer.Footballer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LMLiveFragment extends CommonFragment implements LMLiveFragmentView {

    /**
     * Key under which newInstance stores the serialized match and onActivityCreated reads it back.
     */
    private static final String ARG_LIVE_MATCH = "arg_live_match";

    private LiveMatch liveMatch;
    private LMLiveViewHolder viewHolder;
    private LMLiveAdapter adapter;
    private LMLiveFragmentPresenter presenter;

    /**
     * Bound to the Looper of the thread that constructs the fragment; Timer ticks and the delayed
     * goal callback are posted through it so the presenter is not called from the Timer's worker
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Replaced on each startTimer call; stopTimer cancels it but leaves the reference in place.
     */
    private Timer timer;
    private CountDownTimer countDownTimer;


    /**
     * Passing the match through the arguments Bundle instead of a field keeps it with the fragment
     * when it is re-created; this needs LiveMatch to be Serializable.
     */
    public static LMLiveFragment newInstance(LiveMatch liveMatch) {
        LMLiveFragment fragment = new LMLiveFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LIVE_MATCH, liveMatch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lmlive, container, false);
        viewHolder = new LMLiveViewHolder(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, liveMatch keeps its current value (null on first creation) and the
        // presenter is still built with it.
        if(getArguments() != null) {
            liveMatch = (LiveMatch) getArguments().getSerializable(ARG_LIVE_MATCH);
        }
        initializeFragment();
        hookListeners();
    }

    private void initializeFragment() {
        // A new presenter is created on each call, including from the refresh event, so the
        // previous presenter is no longer referenced by this fragment.
        presenter = new LMLiveFragmentPresenterImpl(liveMatch);
        presenter.setView(this);

        // Posted so it runs after the root's layout pass, when getHeight and the field view's
        // sizes are known; resizing and the presenter's first drawing depend on measured sizes.
        viewHolder.vRoot.post(() -> {
            resizeRecyclerView();
            configureCheckSummaryButton();
            presenter.initialize();
        });

        // The adapter is attached synchronously, before the posted runnable runs, so
        // presenter.initialize can already push narration messages into it.
        adapter = new LMLiveAdapter();
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewHolder.recyclerView.setAdapter(adapter);
    }

    private void configureCheckSummaryButton() {
        placeCheckSummaryButton();
    }

    private void placeCheckSummaryButton() {
        // Posted to the field view so its size is known when the (0.5, 0.5) field coordinate is
        // turned into a pixel point.
        viewHolder.fieldView.post(() -> {
            PointF centerField = viewHolder.fieldView.obtainPointFromCoordinates(new NarrationMessageCoordinates(0.50f, 0.50f));

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.tvCheckSummary.getLayoutParams();
            // Places the button's middle on the field's centre height, e.g. centre y 400 and
            // button height 60 give a top margin of 400 - 30 = 370; the half height uses integer
            // division.
            layoutParams.topMargin = (int) (centerField.y - viewHolder.tvCheckSummary.getHeight() / 2);

            viewHolder.tvCheckSummary.setLayoutParams(layoutParams);
        });
    }

    @Override
    public void placeMessageBox() {
        // Posted to the field view for the same reason as placeCheckSummaryButton: the centre
        // point needs a laid-out field.
        viewHolder.fieldView.post(() -> {
            PointF centerField = viewHolder.fieldView.obtainPointFromCoordinates(new NarrationMessageCoordinates(0.50f, 0.50f));

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.tvUpperMessage.getLayoutParams();
            // Only the upper view's margin changes, but half of both heights is subtracted, e.g.
            // centre 400 with heights 50 and 70 gives 400 - 60 = 340.
            layoutParams.topMargin = (int) (centerField.y - (viewHolder.tvUpperMessage.getHeight() + viewHolder.tvLowerMessage.getHeight()) / 2);

            viewHolder.tvUpperMessage.setLayoutParams(layoutParams);
        });
    }


    /**
     * Gives the list whatever height the root has left after the field's visible image, e.g. root
     * 1600 px and visible image 900 px leave 700 px; needs a measured root, so it runs from the
     * posted runnable.
     */
    private void resizeRecyclerView() {
        float visibleHeight = viewHolder.fieldView.getVisibleImageHeight();
        float recyclerViewHeight = viewHolder.vRoot.getHeight() - visibleHeight;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.recyclerView.getLayoutParams();
        layoutParams.height = (int) recyclerViewHeight;
        viewHolder.recyclerView.setLayoutParams(layoutParams);
        viewHolder.recyclerView.requestLayout();
    }

    private void hookListeners() {
        // Manual test control that moves the field item to the typed start and target coordinates.
        viewHolder.button.setOnClickListener(v -> {
            try {
                float x = Float.parseFloat(viewHolder.etX.getText().toString());
                float y = Float.parseFloat(viewHolder.etY.getText().toString());
                float targetX = Float.parseFloat(viewHolder.etTargetX.getText().toString());
                float targetY = Float.parseFloat(viewHolder.etTargetY.getText().toString());
                viewHolder.fieldView.setItemPosition(new NarrationMessageCoordinates(x, y), new NarrationMessageCoordinates(targetX, targetY));
            }
            catch(Exception e) {
                viewHolder.etX.setText("0.0");
                viewHolder.etY.setText("0.0");
                viewHolder.etTargetX.setText("0.5");
                viewHolder.etTargetY.setText("0.5");

                Toast.makeText(getContext(), "Invalid [x,y] coordinates", Toast.LENGTH_SHORT).show();
            }
        });

        hookVideoControllerListeners();
        viewHolder.tvCheckSummary.setOnClickListener(v -> presenter.onCheckSummaryButtonClick());
    }

    /**
     * These buttons only forward to the presenter, which decides what stop, play, forward and
     * rewind mean.
     */
    private void hookVideoControllerListeners() {
        viewHolder.videoControllerViewHolder.ivStop.setOnClickListener(v -> presenter.onVideoControllerStop());
        viewHolder.videoControllerViewHolder.ivPlay.setOnClickListener(v -> presenter.onVideoControllerPlay());
        viewHolder.videoControllerViewHolder.ivForward.setOnClickListener(v -> presenter.onVideoControllerForward());
        viewHolder.videoControllerViewHolder.ivRewind.setOnClickListener(v -> presenter.onVideoControllerRewind());
    }

    //region PRESENTER --------------------------------
    @Override
    public void startTimer(int period) {
        // Stopping first keeps at most one Timer scheduling ticks from this fragment.
        stopTimer();

        timer = new Timer();
        // Fixed-rate scheduling with delay 0 fires the first tick at once and then every period
        // milliseconds, catching up if ticks fall behind.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so view work is handed to the Handler; presenter
                // is read again when the posted lambda runs.
                if(presenter != null)
                    handler.post(() -> presenter.onTimerUpdate());
            }
        }, 0, period);
    }

    @Override
    public void stopTimer() {
        // A cancelled java.util.Timer cannot be rescheduled, which is why startTimer builds a new
        // one; purge drops cancelled tasks from its queue.
        if(timer != null) {
            timer.purge();
            timer.cancel();
        }
    }
    //endregion

    @Override
    public void onDestroyView() {
        // Both timers are stopped here so their callbacks do not keep driving the presenter after
        // the views are gone.
        super.onDestroyView();

        stopCountdownTimer();
        stopTimer();
    }

    @Override
    public void refreshNarrationMessages(List<NarrationMessage> graphicNSTarget) {
        adapter.refreshNarrationMessages(graphicNSTarget);
    }

    //region FIELD ITEM --------------------------------
    @Override
    public void launchGoalAnimation(int period, NarrationMessageCoordinates rawCoordinates, NarrationMessageCoordinates rawEndCoordinates) {
        // Skips the whole animation when the fragment has no Context, since the drawable and
        // resources below need one.
        if(getContext() != null) {
            viewHolder.ivBall.setVisibility(View.VISIBLE);

            // Animación path
            PointF startPoint = viewHolder.fieldView.obtainPointFromCoordinates(rawCoordinates);
            PointF endPoint = viewHolder.fieldView.obtainPointFromCoordinates(rawEndCoordinates);
            Path path = new Path();

            // Quadratic curve with its control point at (end.x, start.y): the ball starts out
            // moving sideways and bends toward the end. For example, start (100, 500) and end
            // (400, 200) give control (400, 500).
            path.moveTo(startPoint.x, startPoint.y);
            PointF middlePoint = new PointF(endPoint.x, startPoint.y);
            path.quadTo(middlePoint.x, middlePoint.y, endPoint.x, endPoint.y);

            ValueAnimator pathAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Position of the object on the path.
                float[] pathPoint = new float[2];

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    // The path's length is measured again on every frame; fraction times length is
                    // the distance travelled, e.g. 0.25 of a 600 px curve is 150 px along it.
                    PathMeasure pathMeasure = new PathMeasure(path, false);

                    float distanceUntilNow = fraction * pathMeasure.getLength();
                    pathMeasure.getPosTan(distanceUntilNow, pathPoint, null);

                    // Subtracting half the width and height centres the ball on the path point
                    // instead of placing its top-left corner there.
                    viewHolder.ivBall.setX(pathPoint[0] - viewHolder.ivBall.getWidth() / 2);
                    viewHolder.ivBall.setY(pathPoint[1] - viewHolder.ivBall.getHeight() / 2);
                }
            });

            float [] shieldSize = viewHolder.fieldView.getShieldSize();
            // measure(0, 0) asks for the unspecified size, so the ball's natural size is known
            // even before it has been laid out.
            viewHolder.ivBall.measure(0, 0);
            float [] ballSize = new float[] {viewHolder.ivBall.getMeasuredWidth(), viewHolder.ivBall.getMeasuredHeight()};

            // Scales the ball up to the shield width at the start, e.g. shield 120 px and ball 40
            // px give 3.0; it then moves toward 3.0.
            float startScaleFactor = shieldSize[0] / ballSize[0];
            float endScaleFactor = 3.0f;

            ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(viewHolder.ivBall,
                    PropertyValuesHolder.ofFloat("scaleX", startScaleFactor, endScaleFactor),
                    PropertyValuesHolder.ofFloat("scaleY", startScaleFactor, endScaleFactor));

            // Keyframes 1, 1, 1, 0 keep the ball opaque for the first two thirds of the run and
            // fade it out in the last third.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(viewHolder.ivBall, "alpha", 1, 1, 1, 0);

            AnimatorSet animatorSet = new AnimatorSet();
            // The set's duration applies to all three children, so path, scale and fade last
            // period * 2 ms together.
            animatorSet.setDuration(period * 2);
            animatorSet.playTogether(pathAnimator, scale, alpha);

            viewHolder.ivBall.setImageDrawable(getContext().getResources().getDrawable(R.drawable.animacion_balon_daily));
            // The cast holds only if the drawable resource is a frame animation; its frames play
            // while the ball travels.
            AnimationDrawable ballAnim = (AnimationDrawable) viewHolder.ivBall.getDrawable();
            ballAnim.start();

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restores position, scale, alpha and visibility so the next goal starts from
                    // an unscaled, opaque ball; the footballer card is shown only after this.
                    ballAnim.stop();
                    viewHolder.ivBall.setX(0);
                    viewHolder.ivBall.setY(0);
                    viewHolder.ivBall.setScaleX(1F);
                    viewHolder.ivBall.setScaleY(1F);
                    viewHolder.ivBall.setVisibility(View.INVISIBLE);
                    viewHolder.ivBall.setAlpha(1F);

                    launchGoalFootballerAnimation(period);
                }
            });

            animatorSet.start();
        }
    }

    /**
     * Timeline after the ball: fade in 300 ms, hold period * 2, fade out 300 ms, then wait period
     * before telling the presenter. With period 1000 that is 300 + 2000 + 300 + 1000 = 3600 ms.
     */
    private void launchGoalFootballerAnimation(int period) {
        ObjectAnimator alphaUp = ObjectAnimator.ofFloat(viewHolder.clGoal, "alpha", 0, 1);
        alphaUp.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible when the fade-in starts, so the card can be seen while its alpha
                // rises from 0.
                viewHolder.clGoal.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator alphaDown = ObjectAnimator.ofFloat(viewHolder.clGoal, "alpha", 1, 0);
                alphaDown.setDuration(300L);
                alphaDown.addListener(new AnimListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The presenter learns that the goal sequence has finished only after this
                        // extra delay of one period.
                        handler.postDelayed(() -> presenter.onGoalAnimationEnded(), period);
                    }
                });
                alphaDown.setStartDelay(period * 2);
                alphaDown.start();
            }
        });
        alphaUp.setDuration(300L);
        alphaUp.start();
    }

    @Override
    public void setFieldItemPosition(NarrationMessageCoordinates rawCoordinates, NarrationMessageCoordinates rawSightPosition) {
        viewHolder.fieldView.setItemPosition(rawCoordinates, rawSightPosition);
    }

    @Override
    public void hideItem() {
        viewHolder.fieldView.hideItem();
    }

    @Override
    public void showItem() {
        viewHolder.fieldView.showItem();
    }

    @Override
    public void setFieldItemUpperText(String text) {
        viewHolder.fieldView.setFieldItemUpperText(text);
    }

    @Override
    public void setFieldItemLowerText(String text) {
        viewHolder.fieldView.setFieldItemLowerText(text);
    }

    @Override
    public void setMinuteText(String text) {
        viewHolder.headerViewHolder.tvTime.setText(text);
    }

    @Override
    public void setLeftUsernameText(String text) {
        viewHolder.headerViewHolder.tvLeftUsername.setText(text);
    }

    @Override
    public void setRightUsernameText(String text) {
        viewHolder.headerViewHolder.tvRightUsername.setText(text);
    }

    @Override
    public void setLeftScoreText(String text) {
        viewHolder.headerViewHolder.tvLeftScore.setText(text);
    }

    @Override
    public void setRightScoreText(String text) {
        viewHolder.headerViewHolder.tvRightScore.setText(text);
    }

    @Override
    public void showMessageBox() {
        // showView and hideView come from CommonFragment; both message lines are toggled together.
        showView(viewHolder.tvUpperMessage);
        showView(viewHolder.tvLowerMessage);
    }

    @Override
    public void hideMessageBox() {
        hideView(viewHolder.tvUpperMessage);
        hideView(viewHolder.tvLowerMessage);
    }

    @Override
    public void setMessageUpperText(String text) {
        viewHolder.tvUpperMessage.setText(text);
    }

    @Override
    public void setMessageLowerText(String text) {
        viewHolder.tvLowerMessage.setText(text);
    }

    @Override
    public void setHomeScoreText(String text) {
        viewHolder.tvHomeScore.setText(text);
    }

    @Override
    public void setAwayScoreText(String text) {
        viewHolder.tvAwayScore.setText(text);
    }

    @Override
    public void changeSpeed(int period) {
        stopTimer();
        startTimer(period);
    }

    @Override
    public void loadHomeShield(String url) {
        ImageLoader.getInstance().displayImage(url, viewHolder.ivHomeShield);
    }

    @Override
    public void loadAwayShield(String url) {
        ImageLoader.getInstance().displayImage(url, viewHolder.ivAwayShield);
    }

    @Override
    public void setFieldItemCustomColor(int color) {
        viewHolder.fieldView.setFieldItemCustomColor(color);
    }

    @Override
    public void loadFieldItemShield(String url) {
        viewHolder.fieldView.loadFieldItemShieldImage(url);
    }

    @Override
    public void setGoalFootballerName(String text) {
        viewHolder.tvGoalFootballerName.setText(text);
    }

    @Override
    public void setGoalFootballer(Footballer footballer) {
        viewHolder.pvGoal.drawPlayer(footballer);
    }

    @Override
    public void setGoalShield(String url) {
        ImageLoader.getInstance().displayImage(url, viewHolder.ivGoalShield);
    }

    @Override
    public void setMessageLowerColor(int color) {
        viewHolder.tvLowerMessage.setBackgroundColor(color);
    }

    @Override
    public void showVideoControllers() {
        viewHolder.videoControllerViewHolder.vRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoControllers() {
        viewHolder.videoControllerViewHolder.vRoot.setVisibility(View.GONE);
    }

    public void onEventMainThread(OnRefreshLiveMatch onRefreshLiveMatch) {
        // Skipped when detached; otherwise the match is replaced and the fragment re-initialized.
        // The Timer is stopped first so the old presenter gets no more ticks.
        if(getContext() != null) {
            liveMatch = onRefreshLiveMatch.getLiveMatch();
            stopTimer();
            initializeFragment();
        }
    }

    public void onEventMainThread(OnRefreshFirebaseMatchData onRefreshFirebaseMatchData) {
        // Forwards the data to the current presenter when the fragment is attached.
        if(getContext() != null)
            presenter.onRefreshFirebaseMatchData(onRefreshFirebaseMatchData.getFirebaseMatchData());
    }
    //endregion

    //region HEADER ITEMS --------------------------------

    @Override
    public void setLeftConnectedText(String text) {
        viewHolder.headerViewHolder.tvHomeLiveConnected.setText(text);
    }

    @Override
    public void setRightConnectedText(String text) {
        viewHolder.headerViewHolder.tvAwayLiveConnected.setText(text);
    }

    @Override
    public void setLeftBonusText(String text) {
        viewHolder.headerViewHolder.tvHomeLiveBonus.setText(text);
    }

    @Override
    public void setRightBonusText(String text) {
        viewHolder.headerViewHolder.tvAwayLiveBonus.setText(text);
    }

    @Override
    public void setLeftDisconnectedText(String text) {
        viewHolder.headerViewHolder.tvHomeLiveDisconnected.setText(text);
    }

    @Override
    public void setRightDisconnectedText(String text) {
        viewHolder.headerViewHolder.tvAwayLiveDisconnected.setText(text);
    }

    @Override
    public void hideHomeConnectedItems() {
        // GONE removes these views from the header layout; the time spinner and time text use
        // INVISIBLE, which keeps their space.
        viewHolder.headerViewHolder.tvHomeLiveBonus.setVisibility(View.GONE);
        viewHolder.headerViewHolder.tvHomeLiveConnected.setVisibility(View.GONE);
        viewHolder.headerViewHolder.ivHomeLiveBonus.setVisibility(View.GONE);
        viewHolder.headerViewHolder.ivHomeLiveCircle.setVisibility(View.GONE);
    }

    @Override
    public void hideHomeDisconnected() {
        viewHolder.headerViewHolder.tvHomeLiveDisconnected.setVisibility(View.GONE);
    }

    @Override
    public void hideAwayConnectedItems() {
        viewHolder.headerViewHolder.tvAwayLiveBonus.setVisibility(View.GONE);
        viewHolder.headerViewHolder.tvAwayLiveConnected.setVisibility(View.GONE);
        viewHolder.headerViewHolder.ivAwayLiveBonus.setVisibility(View.GONE);
        viewHolder.headerViewHolder.ivAwayLiveCircle.setVisibility(View.GONE);
    }

    @Override
    public void hideAwayDisconnected() {
        viewHolder.headerViewHolder.tvAwayLiveDisconnected.setVisibility(View.GONE);
    }

    @Override
    public void showHomeDisconnected() {
        // Connected and disconnected states exclude each other: each show method first hides the
        // other state's views.
        hideHomeConnectedItems();
        viewHolder.headerViewHolder.tvHomeLiveDisconnected.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAwayDisconnected() {
        hideAwayConnectedItems();
        viewHolder.headerViewHolder.tvAwayLiveDisconnected.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHomeConnectedItems() {
        hideHomeDisconnected();
        viewHolder.headerViewHolder.tvHomeLiveBonus.setVisibility(View.VISIBLE);
        viewHolder.headerViewHolder.tvHomeLiveConnected.setVisibility(View.VISIBLE);
        viewHolder.headerViewHolder.ivHomeLiveBonus.setVisibility(View.VISIBLE);
        viewHolder.headerViewHolder.ivHomeLiveCircle.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAwayConnectedItems() {
        hideAwayDisconnected();
        viewHolder.headerViewHolder.tvAwayLiveBonus.setVisibility(View.VISIBLE);
        viewHolder.headerViewHolder.tvAwayLiveConnected.setVisibility(View.VISIBLE);
        viewHolder.headerViewHolder.ivAwayLiveBonus.setVisibility(View.VISIBLE);
        viewHolder.headerViewHolder.ivAwayLiveCircle.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimeSpinner() {
        viewHolder.headerViewHolder.ivTimeSpinner.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showTimeSpinner() {
        viewHolder.headerViewHolder.ivTimeSpinner.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideTimeText() {
        viewHolder.headerViewHolder.tvTime.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showTimeText() {
        viewHolder.headerViewHolder.tvTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCheckSummaryButton() {
        showView(viewHolder.tvCheckSummary);
    }

    @Override
    public void hideCheckSummaryButton() {
        hideView(viewHolder.tvCheckSummary);
    }

    @Override
    public void setCheckSummaryText(String text) {
        viewHolder.tvCheckSummary.setText(text);
    }

    @Override
    public void showClock() {
        viewHolder.headerViewHolder.ivClock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showClockTime() {
        viewHolder.headerViewHolder.tvClockTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClock() {
        viewHolder.headerViewHolder.ivClock.setVisibility(View.GONE);
    }

    @Override
    public void hideClockTime() {
        viewHolder.headerViewHolder.tvClockTime.setVisibility(View.GONE);
    }

    @Override
    public void startCountdownTimer(long timeInMillis) {
        // Cancels any earlier countdown so only one reports ticks; the interval is 1000 ms, and
        // the presenter turns the remaining milliseconds into text through setCountdownTimerText.
        stopCountdownTimer();

        countDownTimer = new CountDownTimer(timeInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                presenter.onCountDownTimerUpdate(millisUntilFinished);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    @Override
    public void stopCountdownTimer() {
        if(countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void setCountdownTimerText(String text) {
        viewHolder.headerViewHolder.tvClockTime.setText(text);
    }

    //endregion
}
