/*
 * Crash screen contract: exception title and message, button text, and restarting the app by class
 * name.
 */
package com.fennenex.core.crashreport.presenter;

public interface CrashReportView
{
	void setExceptionTitle(String text);
	void setExceptionMessage(String text);
	void setContinueButtonText(String text);
	void restartApplication(String className);
}
