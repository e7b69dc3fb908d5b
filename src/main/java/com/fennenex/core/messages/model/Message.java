/*
 * One inbox message, parsed by Gson from Spanish JSON keys. Its int flags become booleans that are
 * true only for 1. It is Serializable with a fixed serialVersionUID of 1.
 */
package com.fennenex.core.messages.model;

import com.fennenex.model.ftblink.FTBLink;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("especial")
    private int special;

    @Expose
    @SerializedName("tipo")
    private int messageType;

    @Expose
    @SerializedName("titulo")
    private String title;

    @Expose
    @SerializedName("texto")
    private String description;

    /**
     * The date is kept as the server's text and is not parsed here.
     */
    @Expose
    @SerializedName("fecha")
    private String dateStr;

    /**
     * isRead checks for exactly 1; any other value counts as unread.
     */
    @Expose
    @SerializedName("leido")
    private int read;

    @Expose
    @SerializedName("imagen")
    private String image;

    /**
     * Starts as FTBLink.NONE, which stays when the JSON has no "ftblink" key.
     */
    @Expose
    @SerializedName("ftblink")
    private FTBLink ftbLink = FTBLink.NONE;

    @Expose
    @SerializedName("url")
    private String linkUrl;

    public int getId() {
        return id;
    }

    public boolean isSpecial() {
        return special == 1;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDateStr() {
        return dateStr;
    }

    public boolean isRead() {
        return read == 1;
    }

    public String getImage() {
        return image;
    }

    public FTBLink getFtbLink() {
        return ftbLink;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
