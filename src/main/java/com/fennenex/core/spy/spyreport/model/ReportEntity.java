/*
 * Server response wrapper: Gson parses its JSON field "report" into a Report, and getReport
 * returns null if the key is missing.
 */
package com.fennenex.core.spy.spyreport.model;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.spy.spymain.model.Report;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportEntity extends ServerResponse {

    @Expose
    @SerializedName("report")
    private Report report;

    public Report getReport() {
        return report;
    }
}
