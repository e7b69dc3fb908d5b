// Stand-in for the Facebook SDK's feed share content.
package com.facebook.share.internal;

public final class ShareFeedContent {

    private final String toId;
    private final String link;
    /**
     * Name and caption are kept but, unlike the SDK's class, have no getter, so nothing can read
     * them back.
     */
    private final String linkName;
    private final String linkCaption;
    private final String linkDescription;

    private ShareFeedContent(Builder builder) {
        toId = builder.toId;
        link = builder.link;
        linkName = builder.linkName;
        linkCaption = builder.linkCaption;
        linkDescription = builder.linkDescription;
    }

    public String getToId() {
        return toId;
    }

    public String getLink() {
        return link;
    }

    public String getLinkDescription() {
        return linkDescription;
    }

    public static final class Builder {
        private String toId;
        private String link;
        private String linkName;
        private String linkCaption;
        private String linkDescription;

        public Builder setToId(String toId) {
            this.toId = toId;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setLinkName(String linkName) {
            this.linkName = linkName;
            return this;
        }

        public Builder setLinkCaption(String linkCaption) {
            this.linkCaption = linkCaption;
            return this;
        }

        public Builder setLinkDescription(String linkDescription) {
            this.linkDescription = linkDescription;
            return this;
        }

        public ShareFeedContent build() {
            return new ShareFeedContent(this);
        }
    }
}
