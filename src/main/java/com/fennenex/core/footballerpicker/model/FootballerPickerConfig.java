/*
 * Serializable settings for the footballer picker screen: a title, a message and an employee image
 * URL, each with a plain getter and setter. FootballerPickerPresenter.initialize takes one of
 * these.
 */
package com.fennenex.core.footballerpicker.model;

import java.io.Serializable;

public class FootballerPickerConfig implements Serializable {
    /**
     * Declared explicitly so the serialized form keeps the same version ID while the fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String message;
    private String employeeUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEmployeeUrl() {
        return employeeUrl;
    }

    public void setEmployeeUrl(String employeeUrl) {
        this.employeeUrl = employeeUrl;
    }
}
