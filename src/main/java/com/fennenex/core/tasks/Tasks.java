/*
 * Shows a full-screen list of tasks as a layer added to the host interface, with the work split
 * between this fragment and TasksPresenterImpl. The arguments bundle carries the task type and the
 * DailyTasks. onActivityCreated inflates the layer, builds the presenter from these arguments,
 * then sets the view and initializes it. The presenter swaps the scroll view between the
 * current-tasks layout and the done layout and fills the current and completed lists, where each
 * row folds and unfolds on tap. Because the content is swapped, the Views helper vw is rebuilt
 * after each swap. onDestroyView notifies the presenter and removes the layer by its id.
 */
package com.fennenex.core.tasks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennenex.busevents.tasks.OnTaskActionLaunched;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.R;
import com.fennenex.core.tasks.model.TasksType;
import com.fennenex.core.tasks.presenter.TasksPresenter;
import com.fennenex.core.tasks.presenter.TasksPresenterImpl;
import com.fennenex.core.tasks.presenter.TasksView;
import com.fennenex.data.Lang;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.model.ftblink.FTBLinkHandler;
import com.fennenex.tools.Functions;
import com.fennenex.view.dailytaskcircularprogress.DailyTaskCircularProgress;

import de.greenrobot.event.EventBus;

import java.util.List;

public class Tasks extends CommonFragment implements TasksView {

    /**
     * Bundle keys shared by newInstance and the obtain methods.
     */
    private static final String TASKS_TYPE = "tasks_type_argument";
    private static final String TASKS = "tasks_argument";

    private TasksPresenter presenter;
    private Views vw;

    public static Tasks newInstance(TasksType type) {
        return newInstance(type, null);
    }

    public static Tasks newInstance(TasksType type, DailyTasks dailyTasks) {
        Tasks tasks = new Tasks();

        // Both the type and the tasks are stored only when tasks are given; with null tasks no
        // arguments bundle is set at all.
        if (dailyTasks != null) {
            Bundle arguments = new Bundle();
            arguments.putSerializable(TASKS, dailyTasks);
            arguments.putSerializable(TASKS_TYPE, type);
            tasks.setArguments(arguments);
        }

        return tasks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns only an empty placeholder; the real screen is added as a layer in inflateView.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }

    @Override
    public boolean hasTransparencies() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs before the presenter is created so vw exists when initialize calls view methods
        // that read through it.
        inflateView();
        presenter = new TasksPresenterImpl(obtainTasksType(), obtainTasks());
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    private DailyTasks obtainTasks() {
        return (DailyTasks) getArguments().getSerializable(TASKS);
    }

    private TasksType obtainTasksType() {
        return (TasksType) getArguments().getSerializable(TASKS_TYPE);
    }

    private void inflateView() {
        View view = Layer.inflar(getCustomContext(), R.layout.tasks, miInterfaz.getParentViewContainer(), false);
        // The id comes from getSafeLayoutId so that getLayerById and removeLayerById can find this
        // same layer later with the same call.
        view.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks));
        miInterfaz.setLayer(view);
        vw = new Views(view);
    }

    private void hookListeners() {
        vw.get(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });
    }

    @Override
    public void setDailyTasksText(String text) {
        ((TextView) vw.get(R.id.tasks_tv_daily_tasks)).setText(text);
    }

    @Override
    public void setDailyTasksNumber(String text) {
        ((TextView) vw.get(R.id.tasks_tv_counter)).setText(text);
    }

    @Override
    public void finish() {
        miInterfaz.finishFragment();
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified before the layer is removed and the base teardown runs.
        presenter.onDestroyView();
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks));
        super.onDestroyView();
    }

    //********************* CURRENTS TASKS PART ***************************

    @Override
    public void loadCurrentTasks(final TasksType tasksType, List<DailyTask> currents) {
        LinearLayout ll_container = (LinearLayout) vw.get(R.id.tasks_currents_container_ll_currents);
        // Old rows are removed first so a repeated load replaces the list instead of appending to
        // it.
        ll_container.removeAllViews();

        for(final DailyTask dailyTask : currents) {
            final View view = Layer.inflar(getCustomContext(), R.layout.item_task, ll_container, false);
            fillItemTask(view, tasksType, dailyTask);
            ll_container.addView(view);
            // Each row is filled first and then starts folded.
            foldTask(view);
        }
    }

    /**
     * Folded state: the description, the reward title and the lower row are hidden, and the dark
     * arrow is shown; unfoldTask reverses this.
     */
    private void foldTask(View view) {
        view.findViewById(R.id.item_task_tv_description).setVisibility(View.GONE);
        view.findViewById(R.id.item_task_tv_reward_title).setVisibility(View.GONE);
        view.findViewById(R.id.item_task_rl_lower).setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.item_task_iv_arrow)).setImageResource(R.drawable.arrow_task_dark);
    }

    private void fillItemTask(final View view, final TasksType tasksType, final DailyTask dailyTask) {
        if(view != null) {
            ((TextView)view.findViewById(R.id.item_task_tv_title)).setText(dailyTask.getTitle());
            ((TextView)view.findViewById(R.id.item_task_tv_description)).setText(dailyTask.getDescription());
            ((TextView)view.findViewById(R.id.item_task_tv_reward)).setText(Functions.formatNumber(dailyTask.getReward()));
            ((TextView)view.findViewById(R.id.item_task_tv_reward_title)).setText(Lang.get("comun", "recompensa"));
            ((TextView)view.findViewById(R.id.item_task_bt_go)).setText(Lang.get("misiones", "ir_ya"));
            // Tapping a row toggles it, using the description's visibility as the current state:
            // visible means unfolded, so the tap folds it.
            view.findViewById(R.id.item_task_fl_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View vDescription = view.findViewById(R.id.item_task_tv_description);
                    boolean hasToFold = vDescription.getVisibility() == View.VISIBLE;

                    if(hasToFold)
                        foldTask(view);
                    else
                        unfoldTask(view, tasksType);
                }
            });

            DailyTaskCircularProgress dtcp = (DailyTaskCircularProgress) view.findViewById(R.id.item_task_dtcp);
            // Draws progress against the task's target amount.
            dtcp.setProgress(dailyTask.getProgress(), dailyTask.getAmount());

            view.findViewById(R.id.item_task_bt_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment is closed first, OnTaskActionLaunched is posted, and then the
                    // task's link is resolved to an action run with data that wraps miInterfaz.
                    finish();
                    EventBus.getDefault().post(new OnTaskActionLaunched());
                    FTBLinkHandler ftbLinkHandler = new FTBLinkHandler();
                    FTBLinkData linkData = new FTBLinkData(miInterfaz);
                    ftbLinkHandler.getFTBAction(dailyTask.getFtbLink()).execute(linkData);
                }
            });

            view.findViewById(R.id.item_task_iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling is left to the presenter, which receives the task itself.
                    presenter.onCancelButtonClick(dailyTask);
                }
            });

            //hide reward part in tournaments
            if (TasksType.TOURNAMENT == tasksType) {
                // Tournament rows hide the reward parts; cancel is made INVISIBLE rather than
                // GONE, so its space in the row stays.
                view.findViewById(R.id.item_task_tv_reward_title).setVisibility(View.GONE);
                view.findViewById(R.id.item_task_ll_reward).setVisibility(View.GONE);
                view.findViewById(R.id.item_task_iv_cancel).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void unfoldTask(View view, TasksType tasksType) {
        // The reward title is shown again only for non-tournament types, matching what
        // fillItemTask hid.
        view.findViewById(R.id.item_task_tv_description).setVisibility(View.VISIBLE);
        //hide reward title in tournaments
        if (TasksType.TOURNAMENT != tasksType)
            view.findViewById(R.id.item_task_tv_reward_title).setVisibility(View.VISIBLE);

        view.findViewById(R.id.item_task_rl_lower).setVisibility(View.VISIBLE);
        ((ImageView) view.findViewById(R.id.item_task_iv_arrow)).setImageResource(R.drawable.arrow_tasks_grey);
    }

    //********************* COMPLETED CONTAINER PART ***************************

    @Override
    public void loadDoneContainer() {
        // Replaces the scroll view's content with the done layout.
        ScrollView sv_container = (ScrollView) vw.get(R.id.tasks_sv_container);
        sv_container.removeAllViews();

        View view = Layer.inflar(getCustomContext(), R.layout.tasks_done_container, sv_container, false);
        sv_container.addView(view);

        // vw is rebuilt over the layer found by its safe id, so later lookups go through a fresh
        // Views over the new content.
        vw = new Views(miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks)));
    }

    @Override
    public void loadTasksContainer() {
        // Same swap as loadDoneContainer, but with the current-tasks layout.
        ScrollView sv_container = (ScrollView) vw.get(R.id.tasks_sv_container);
        sv_container.removeAllViews();

        View view = Layer.inflar(getCustomContext(), R.layout.tasks_currents_container, sv_container, false);
        sv_container.addView(view);

        vw = new Views(miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks)));
    }

    @Override
    public void hideCompletedContainer() {
        // Hides or shows the whole completed section header and list.
        vw.get(R.id.tasks_currents_container_fl_completed_container).setVisibility(View.GONE);
    }

    @Override
    public void showCompletedContainer() {
        vw.get(R.id.tasks_currents_container_fl_completed_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void setCompletedText(String text) {
        ((TextView) vw.get(R.id.task_done_container_tv_new_tasks)).setText(text);
    }

    @Override
    public void loadCompletedTasks(final TasksType tasksType, List<DailyTask> completed) {
        final LinearLayout ll_container = (LinearLayout) vw.get(R.id.tasks_currents_container_ll_completed);
        ll_container.removeAllViews();

        for(final DailyTask dailyTask : completed) {
            final View view = Layer.inflar(getCustomContext(), R.layout.item_task, ll_container, false);
            fillItemTask(view, tasksType, dailyTask);
            // Completed rows reuse fillItemTask but lose the row tap and the arrow, so they stay
            // folded.
            view.findViewById(R.id.item_task_fl_root).setOnClickListener(null);
            view.findViewById(R.id.item_task_iv_arrow).setVisibility(View.GONE);
            ll_container.addView(view);
            foldTask(view);
        }

        FrameLayout fl_completed = (FrameLayout) vw.get(R.id.tasks_currents_container_fl_completed_container);
        final ImageView iv_arrow = (ImageView) vw.get(R.id.tasks_currents_container_iv_arrow);
        // The completed header toggles the whole completed list: if the list is visible it folds,
        // otherwise it is shown with the grey arrow.
        fl_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasToFold = ll_container.getVisibility() == View.VISIBLE;

                if(hasToFold)
                    foldCompletedContainer();
                else {
                    iv_arrow.setImageResource(R.drawable.arrow_tasks_grey);
                    ll_container.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void foldCompletedContainer() {
        ((LinearLayout) vw.get(R.id.tasks_currents_container_ll_completed)).setVisibility(View.GONE);
        ImageView iv_arrow = (ImageView) vw.get(R.id.tasks_currents_container_iv_arrow);
        iv_arrow.setImageResource(R.drawable.arrow_task_dark);
    }

    @Override
    public void setMoreTasksText(String text) {
        ((TextView) vw.get(R.id.task_done_container_tv_new_tasks)).setText(text);
    }

    @Override
    public void setEmployeeMessage(String text) {
        ((TextView) vw.get(R.id.task_done_container_tv_message)).setText(text);
    }

    @Override
    public void setTimerText(String text) {
        // The timer view belongs to the done layout, so its text is set only when the lookup finds
        // it.
        if (vw.get(R.id.tasks_done_container_tv_timer) != null)
            ((TextView) vw.get(R.id.tasks_done_container_tv_timer)).setText(text);
    }
}
