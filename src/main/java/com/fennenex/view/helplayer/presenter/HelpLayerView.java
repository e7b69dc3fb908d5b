/*
 * Help layer screen operations: styling the header and title, showing an employee image, loading a
 * URL, finishing, and exposing a Context.
 */
package com.fennenex.view.helplayer.presenter;

import android.content.Context;
import com.fennenex.data.employees.Employee;

public interface HelpLayerView
{
    void setTitleText(String text);

    void setHeaderColor(int color);

    void setEmployeeImage(Employee employee);

    void setTitleTextColor(int color);

    void setTitleTextSize(int size);

    void loadUrl(String url);

    void finish();

    Context getCustomContext();
}
