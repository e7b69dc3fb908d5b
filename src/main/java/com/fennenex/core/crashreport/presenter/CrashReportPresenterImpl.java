/*
 * Drives the crash screen by building its texts from the Lang string tables and the stored
 * CrashData and passing them to the view. The constructor must create Lang before initialize()
 * runs, because every text comes from Lang.get. initialize() always sets the title and the
 * continue button, and adds the full exception report only when the data is marked debuggable. A
 * continue click asks the view to restart from the launcher class.
 */
package com.fennenex.core.crashreport.presenter;

import com.fennenex.core.crashreport.model.CrashData;
import com.fennenex.data.Lang;

public class CrashReportPresenterImpl implements CrashReportPresenter
{
	private CrashData crashData;
	private CrashReportView view;

	public CrashReportPresenterImpl(CrashData crashData, CrashReportView view) {
		this.crashData = crashData;
		this.view = view;

		// The instance is discarded; only its construction matters, and it must come before any
		// Lang.get call.
		new Lang(); //Initialize texts
	}

	/** -----------------------------------------------------------------------------------------
	 *  Load texts in the exception title and the continue button
	 *  -----------------------------------------------------------------------------------------
	 */
	@Override
	public void initialize() {
		loadTexts();
	}

	private void loadTexts(){
		view.setExceptionTitle(obtainErrorMessage());

		// Without the flag, setExceptionMessage is never called.
		if(crashData.isDebuggable())
			view.setExceptionMessage(obtainExceptionMessage());

		view.setContinueButtonText(Lang.get("comun", "continuar"));
	}

	/** -----------------------------------------------------------------------------------------
	 *  Obtain the error title and message shown to the user
	 *  -----------------------------------------------------------------------------------------
	 */
	private String obtainErrorMessage(){
		// The title and body are joined by a blank line, giving "<title>\n\n<body>" as one string.
		String message = Lang.get("error", "crash_app_tit")
				+ "\n\n"
				+ Lang.get("error", "crash_app_msg");

		return message;
	}

	private String obtainExceptionMessage(){
		Throwable exception = crashData.getThrowable();
		StackTraceElement elements[] = exception.getStackTrace();
		Throwable cause = exception.getCause();
		// The report starts with the exception's toString, for example
		// "java.lang.NullPointerException: msg", and each stack frame follows on its own "[*] -->
		// " line.
		StringBuilder stringBuilder = new StringBuilder(exception.toString());

		stringBuilder.append("\n\n");
		stringBuilder.append("--------- Stack trace ---------\n\n");
		for (StackTraceElement element : elements) {
			stringBuilder.append("[*] --> ");
			stringBuilder.append(element.toString());
			stringBuilder.append("\n");
		}

		stringBuilder.append("\n--------- Cause ---------\n\n");

		// Only one level of cause is printed; a cause's own cause is never walked.
		if (null != cause) {
			stringBuilder.append(cause.toString());
			stringBuilder.append("\n");
			elements = cause.getStackTrace();

			for (StackTraceElement element : elements) {
				stringBuilder.append("[*] --> ");
				stringBuilder.append(element.toString());
				stringBuilder.append("\n");
			}
		}

		// The device section follows straight after the last frame line, or after the empty cause
		// header when there is no cause.
		stringBuilder.append(obtainDeviceInfo());

		return stringBuilder.toString();
	}

	/** -----------------------------------------------------------------------------------------
	 *  Attach device info
	 *  -----------------------------------------------------------------------------------------
	 */
	private String obtainDeviceInfo() {
		// These are static android.os.Build fields, so they describe the running device, not the
		// crash data.
		String message = "--------- Device ---------\n"
				+ "Brand: " + android.os.Build.BRAND + "\n"
				+ "Device: " + android.os.Build.DEVICE + "\n"
				+ "Model: " + android.os.Build.MODEL + "\n"
				+ "Id: " + android.os.Build.ID + "\n"
				+ "Product: " + android.os.Build.PRODUCT
				+ "\n\n"
				+ "--------- Firmware ---------\n"
				+ "SDK: " + android.os.Build.VERSION.SDK + "\n"
				+ "Release: " + android.os.Build.VERSION.RELEASE + "\n"
				+ "Incremental: " + android.os.Build.VERSION.INCREMENTAL + "\n";

		return message;
	}

	/** -----------------------------------------------------------------------------------------
	 *  Restart the application from the launcher when continue is clicked
	 *  -----------------------------------------------------------------------------------------
	 */
	@Override
	public void onContinueButtonClick() {
		// The view receives the launcher's fully qualified class name and decides how to restart
		// with it.
		view.restartApplication("com.fennenex.fmfootball2015.launcher.Launcher");
	}
}
