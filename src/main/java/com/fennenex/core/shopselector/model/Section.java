/*
 * Serializable shop section holding an FTBLink and a link string, which default to FTBLink.NONE
 * and an empty string. ShopMenuItem treats a null or empty link as having no dynamic image.
 */
package com.fennenex.core.shopselector.model;

import com.fennenex.model.ftblink.FTBLink;

import java.io.Serializable;

public class Section implements Serializable {
	private static final long serialVersionUID = -5113260488715903942L;

	private FTBLink ftbLink = FTBLink.NONE;
	private String link = "";

	public FTBLink getFtbLink() {return ftbLink;}

	public void setFtbLink(FTBLink ftbLink) {this.ftbLink = ftbLink;}

	public String getLink() {return link;}

	public void setLink(String link) {this.link = link;}
}
