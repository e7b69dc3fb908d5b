/*
 * Plays a stamp sound through a fresh MediaPlayer on each call and keeps every player in a list,
 * so one releaseSounds call frees them all.
 */
package com.fennenex.controllers.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.fennenex.core.R;
import com.fennenex.di.qualifiers.ActivityContext;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FMAudioController implements AudioController {

    private Context context;
    private List<MediaPlayer> soundPlayers;

    @Inject
    FMAudioController(@ActivityContext Context context) {
        this.context = context;
        soundPlayers = new ArrayList<>();
    }

    @Override
    public void playStampSound() {
        // Without a context no sound plays and nothing is added.
        if (isContextAvailable()) {
            MediaPlayer sndStamp = MediaPlayer.create(context, R.raw.stamp01);
            sndStamp.start();
            // The player stays in the list after playback ends, until releaseSounds runs.
            soundPlayers.add(sndStamp);
        }
    }

    @Override
    public void releaseSounds() {
        for (MediaPlayer mediaPlayer : soundPlayers) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        // Clearing the list keeps released players from being released again or reused.
        soundPlayers.clear();
    }

    private boolean isContextAvailable() {
        return context != null;
    }

}
