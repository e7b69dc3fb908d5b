package com.fennenex.core.crashreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennenex.commons.CommonActivity;
import com.fennenex.core.R;
import com.fennenex.core.crashreport.model.CrashData;
import com.fennenex.core.crashreport.presenter.CrashReportPresenter;
import com.fennenex.core.crashreport.presenter.CrashReportPresenterImpl;
import com.fennenex.core.crashreport.presenter.CrashReportView;
import com.fennenex.db.Database;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;

/**
 * Screen shown after a crash. It displays the crash data passed in the intent and restarts the app
 * when the user continues.
 */
public class CrashReport extends CommonActivity implements CrashReportView
{
	/**
	 * Intent extra key; its value must be a serialized CrashData.
	 */
	public static final String PARAM_CRASH_DATA = "param_crash_data";
	private CrashReportPresenter presenter;
	private Views vw;

	/** -----------------------------------------------------------------------------------------
	 *  When the activity is created, loads the main view and dependencies,
     *  initialize the presenter and set the listeners
     *  -----------------------------------------------------------------------------------------
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the root view is looked up below.
		super.onCreate(savedInstanceState);	setContentView(R.layout.crash_report);

        //Initialize the database
        Database.initialize(getCustomContext());

        //Save the reference to main view XML for easier management
        vw = new Views(findViewById(R.id.crash_report_rl_root));

        //Initialize the presenter, call the initialize method and hook the listeners
		presenter = new CrashReportPresenterImpl(obtainCrashData(), this);
        // The presenter is created before the listeners are hooked, so the click handler always
        // finds it assigned.
        presenter.initialize();
		hookListeners();
	}

	/** -----------------------------------------------------------------------------------------
	 *  Hook the listeners for the XML elements
     *  -----------------------------------------------------------------------------------------
     */
	private void hookListeners(){
		hookContinueButtonListener();
	}

	/** -----------------------------------------------------------------------------------------
	 *  To continue, simply restart the application
     *  -----------------------------------------------------------------------------------------
     */
	private void hookContinueButtonListener(){
		vw.get(R.id.crash_report_bt_continue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onContinueButtonClick();
			}
		});
	}

	/** -----------------------------------------------------------------------------------------
	 *  Obtain crash data from intent
     *  -----------------------------------------------------------------------------------------
     */
	private CrashData obtainCrashData(){
		// Returns null when the extra is absent; a value of another type throws
		// ClassCastException.
		return (CrashData) getIntent().getSerializableExtra(PARAM_CRASH_DATA);
	}

	/** -----------------------------------------------------------------------------------------
	 *  Sets the exception title text
     *  -----------------------------------------------------------------------------------------
     */
	@Override
	public void setExceptionTitle(String text) {
		((TextView) vw.get(R.id.crash_report_tv_title)).setText(text);
	}

	/** -----------------------------------------------------------------------------------------
	 *  Sets the continue button text
     *  -----------------------------------------------------------------------------------------
     */
	@Override
	public void setContinueButtonText(String text) {
		((Button) vw.get(R.id.crash_report_bt_continue)).setText(text);
	}

	/** -----------------------------------------------------------------------------------------
	 *  Restart the applications with a new intent and flags
     *  -----------------------------------------------------------------------------------------
     */
	@Override
	public void restartApplication(String className) {
		try {
			// className must be a fully qualified class name, or Class.forName throws.
			Intent crashedIntent = new Intent(CrashReport.this, Class.forName(className));
			crashedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// With NEW_TASK, CLEAR_TASK clears the existing task, so the relaunched activity
			// becomes its root and back does not return here.
			crashedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			crashedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(crashedIntent);
		} catch (ClassNotFoundException e) {
            // Ends the process with exit status 1 when the target class cannot be loaded.
            e.printStackTrace();
            //If something goes horribly wrong, kill the application
            System.exit(1);
		}
	}

	/** -----------------------------------------------------------------------------------------
	 *  Sets the exception message text
     *  -----------------------------------------------------------------------------------------
     */
	@Override
	public void setExceptionMessage(String text) {
		((TextView) vw.get(R.id.crash_report_tv_message)).setText(text);
	}
}
