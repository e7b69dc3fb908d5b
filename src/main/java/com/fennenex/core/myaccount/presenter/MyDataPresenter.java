/*
 * Contract for MyDataView's presenter: wire the view and the BasePresenter, initialize, then react
 * to a country spinner position.
 */
package com.fennenex.core.myaccount.presenter;

import com.fennenex.core.myaccount.view.MyDataView;
import com.fennenex.presenter.BasePresenter;

public interface MyDataPresenter {

	void setView(MyDataView view);

	void setBasePresenter(BasePresenter basePresenter);

	void initialize();

	void onCountrySelected(int position);
}
