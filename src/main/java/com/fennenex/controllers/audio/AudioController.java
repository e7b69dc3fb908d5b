/*
 * Contract for playing the stamp sound and releasing loaded sounds.
 */
package com.fennenex.controllers.audio;

public interface AudioController {

    void playStampSound();

    void releaseSounds();
}
