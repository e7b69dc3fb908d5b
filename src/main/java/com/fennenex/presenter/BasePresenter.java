/*
 * Contract every presenter implements. A view is handed over with setView; the other methods are
 * hooks for initialization, detaching, view destruction, user refresh and tutorial end.
 */
package com.fennenex.presenter;

public interface BasePresenter 
{
	void initialize();
	void setView(BaseView view);
	void onDetach();
	void onDestroyView();
	void refreshUser();
	void onTutorialFinished();
}
