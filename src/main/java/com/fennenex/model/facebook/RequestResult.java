/*
 * Holds a request id and its recipients, which FacebookManager.askFacebookFriendsForHelp reports
 * through GenericCallback. The list is stored as passed in, not copied.
 */
package com.fennenex.model.facebook;

import java.util.List;

public class RequestResult {

    private String requestId;
    private List<String> recipients;

    public RequestResult(String requestId, List<String> recipients) {
        this.requestId = requestId;
        this.recipients = recipients;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<String> getRecipients() {
        return recipients;
    }
}
