package com.jalrolix.mocha.module.keeng.base;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.module.keeng.TabKeengActivity;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.PlayListModel;
import com.jalrolix.mocha.module.keeng.model.PlayingList;
import com.jalrolix.mocha.module.keeng.model.Topic;
import com.jalrolix.mocha.module.keeng.utils.Log;

import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * Base of the music screens. It plays a PlayingList with the platform's MediaPlayer, one song
 * after another from the given position: rows without a media url (headers) are skipped; with
 * shuffle on, the next song is a random one; with repeat on, the list starts over at its end.
 */
public class BaseActivity extends BaseSlidingFragmentActivity {
    private static final String TAG = "KeengBaseActivity";
    private MediaPlayer mediaPlayer;
    private PlayingList playingList;
    private int playingIndex = -1;
    private int stateRepeat;
    private int stateShuffle;
    /** Songs that failed one after another; the list stops once all of them have. */
    private int failedInRow;
    private final Random random = new Random();

    public void setMediaPlayingAudio(PlayingList list, int position) {
        setMediaPlayingAudioWithState(list, position, 0, 0);
    }

    public void setMediaPlayingAudioWithState(PlayingList list, int position, int repeat, int shuffle) {
        if (list == null || list.getSongList().isEmpty()) return;
        playingList = list;
        stateRepeat = repeat;
        stateShuffle = shuffle;
        failedInRow = 0;
        playFrom(Math.max(0, position));
    }

    /** Plays the first playable song at or after the index; nothing when none is left. */
    private void playFrom(int index) {
        List<AllModel> songs = playingList.getSongList();
        for (int i = index; i < songs.size(); i++) {
            AllModel song = songs.get(i);
            if (song != null && !TextUtils.isEmpty(song.getMediaUrl())) {
                play(i, song);
                return;
            }
        }
        if (stateRepeat != 0 && index > 0) playFrom(0);
    }

    private void play(int index, AllModel song) {
        playingIndex = index;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
            mediaPlayer.setOnPreparedListener(mp -> {
                failedInRow = 0;
                mp.start();
            });
            mediaPlayer.setOnCompletionListener(mp -> playNext());
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "cannot play " + what + "/" + extra);
                if (++failedInRow < playingList.getSongList().size()) playNext();
                return true;
            });
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(song.getMediaUrl()));
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Log.e(TAG, e);
        }
    }

    private void playNext() {
        if (playingList == null) return;
        int size = playingList.getSongList().size();
        if (stateShuffle != 0 && size > 1) {
            playFrom(random.nextInt(size));
        } else if (playingIndex + 1 < size) {
            playFrom(playingIndex + 1);
        } else if (stateRepeat != 0) {
            playFrom(0);
        }
    }

    /** Offers the song's name and link to the apps that share text. */
    public void showPopupShare(AllModel item) {
        if (item == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, item.getName() + (TextUtils.isEmpty(item.getUrl()) ? "" : " " + item.getUrl()));
        startActivity(Intent.createChooser(intent, item.getName()));
    }

    /** Opens the video's stream in a player app, or its page when it has no stream. */
    public void setMediaToPlayVideo(AllModel item) {
        if (item == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!TextUtils.isEmpty(item.getMediaUrl())) {
            intent.setDataAndType(Uri.parse(item.getMediaUrl()), "video/*");
        } else if (!TextUtils.isEmpty(item.getUrl())) {
            intent.setData(Uri.parse(item.getUrl()));
        } else {
            return;
        }
        startActivity(intent);
    }

    /** Opens the album's page: its songs and videos, like a chart's (tab 192 of the music screen). */
    public void gotoAlbumDetail(AllModel album) {
        if (album == null) return;
        openCollection(album.getId(), album.getName(), album.getType());
    }

    public void gotoPlaylistDetail(PlayListModel playlist) {
        if (playlist == null) return;
        openCollection(playlist.getId(), playlist.getName(), 20);
    }

    private void openCollection(long id, String name, int type) {
        Topic topic = new Topic();
        topic.setId(id);
        topic.setName(name);
        topic.setType(type);
        startActivity(new Intent(this, TabKeengActivity.class).putExtra("TYPE", 192).putExtra("DATA", topic));
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
