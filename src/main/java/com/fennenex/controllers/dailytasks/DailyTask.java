/*
 * Serializable bean for one daily task, filled through setters and read by the daily task screens.
 * It has no logic beyond its accessors, and the collected flag is read through hasBeenCollected
 * rather than a get-prefixed getter.
 */
package com.fennenex.controllers.dailytasks;

import com.fennenex.model.ftblink.FTBLink;

import java.io.Serializable;

/**
 * Mision diaria: objetivo (amount), progreso, recompensa y seccion del juego a la que lleva.
 */
public class DailyTask implements Serializable {

	/**
	 * A fixed serial version keeps stored or passed instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This id is sent as the "id" POST parameter when the task is collected.
	 */
	private int id;
	private int amount;
	/**
	 * Progress toward amount; the setters do no clamping, so a progress above amount is stored as
	 * given.
	 */
	private int progress;
	private int reward;
	private boolean collected;
	private String description;
	private String title;
	/**
	 * FTBLink must be Serializable too, or serializing a task that holds a non-null link throws
	 * NotSerializableException.
	 */
	private FTBLink ftbLink;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getReward() {
		return reward;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}

	public boolean hasBeenCollected() {
		return collected;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public FTBLink getFtbLink() {
		return ftbLink;
	}

	public void setFtbLink(FTBLink ftbLink) {
		this.ftbLink = ftbLink;
	}
}
