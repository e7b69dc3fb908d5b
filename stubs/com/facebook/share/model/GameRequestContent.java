// Stand-in for the Facebook SDK's game request content.
package com.facebook.share.model;

import java.util.List;

public final class GameRequestContent {

    /**
     * Only APP_NON_USERS is defined here; the SDK also has APP_USERS.
     */
    public enum Filters { APP_NON_USERS }

    private final String message;
    private final List<String> recipients;
    /**
     * No getter reads data or filters here; the SDK offers getData and getFilters.
     */
    private final String data;
    private final Filters filters;

    private GameRequestContent(Builder builder) {
        message = builder.message;
        recipients = builder.recipients;
        data = builder.data;
        filters = builder.filters;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public static class Builder {
        private String message;
        private List<String> recipients;
        private String data;
        private Filters filters;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            this.recipients = recipients;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setFilters(Filters filters) {
            this.filters = filters;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
