/*
 * Plays a voice sticker's sound, found by collection id and item id through the application's
 * sticker business. playVoiceSticker calls stop first, so a new sound ends the one before it. The
 * player that is playing stays in mPlayer until stop releases it.
 */
package com.jalrolix.mocha.helper.sticker;

import android.media.MediaPlayer;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.StickerCollection;

import java.io.File;
import java.io.IOException;

/**
 * Plays a sticker's sound: the file named by the item id in its downloaded collection's folder
 * ("<itemId>.mp3"); a sticker without one is silent. One sound at a time.
 */
public class VoiceStickerPlayer {
    private final ApplicationController mApplication;
    private MediaPlayer mPlayer;

    public VoiceStickerPlayer(ApplicationController application) {
        mApplication = application;
    }

    public void playVoiceSticker(int collectionId, int itemId) {
        // Releases any player still held before the new sticker is looked up, even when the new
        // sticker turns out to have no sound file.
        stop();
        StickerCollection collection = mApplication.getStickerBusiness().getStickerCollectionFromStoreById(collectionId);
        if (collection == null) return;
        File sound = new File(mApplication.getStickerBusiness().getCollectionFolder(collection), itemId + ".mp3");
        if (!sound.exists()) return;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(sound.getAbsolutePath());
            // The player releases itself when its sound ends, but mPlayer still points at it
            // afterwards.
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
            mPlayer = player;
        } catch (IOException | RuntimeException e) {
            // If setting the source, preparing or starting throws, the new player is freed and
            // mPlayer stays null, as stop left it.
            player.release();
        }
    }

    public void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.release();
            } catch (RuntimeException ignored) {
            }
            mPlayer = null;
        }
    }
}
