/*
 * Presenter contract for the crash screen: setup followed by a continue click.
 */
package com.fennenex.core.crashreport.presenter;

public interface CrashReportPresenter
{
	void initialize();
	void onContinueButtonClick();
}
