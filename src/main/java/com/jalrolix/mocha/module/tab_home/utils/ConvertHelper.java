package com.jalrolix.mocha.module.tab_home.utils;

import android.text.TextUtils;

import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.Topic;
import com.jalrolix.mocha.module.tab_home.model.Content;
import com.jalrolix.mocha.module.tab_home.model.MediaHomeModel;
import com.jalrolix.mocha.module.tab_home.model.NumberConvert;

/** Turns the home feed's items into the models of the screens they open. */
public class ConvertHelper {

    /** 12,345 stays as is; from a million on the number is shown in millions (1.5M), then billions (B). */
    public static NumberConvert getFormatNumber(long number) {
        if (number >= 1_000_000_000L) return new NumberConvert(number / 1_000_000_000d, "B");
        if (number >= 1_000_000L) return new NumberConvert(number / 1_000_000d, "M");
        return new NumberConvert(number, "");
    }

    public static Video convert2Video(Content content) {
        if (content == null || TextUtils.isEmpty(content.getId())) return null;
        return new Video(content.getId(), content.getName(), content.getImage(), content.getUrl(), 0, 0, false);
    }

    public static Video convertShortHomeToVideo(Content content) {
        if (content == null || TextUtils.isEmpty(content.getId())) return null;
        return new Video(content.getId(), content.getName(), content.getImage(), content.getUrl(), 0, 0, true);
    }

    public static Channel convert2ChannelVideo(Content content) {
        if (content == null || TextUtils.isEmpty(content.getId())) return null;
        return new Channel(content.getId(), content.getName(), content.getImage());
    }

    public static Movie convert2Movie(Content content) {
        if (content == null || TextUtils.isEmpty(content.getId())) return null;
        return new Movie(content.getId(), content.getName(), content.getImage(), content.getUrl());
    }

    public static AllModel convert2Music(Content content) {
        if (content == null || TextUtils.isEmpty(content.getId())) return null;
        return music(content.getId(), content.getName(), content.getImage(), content.getUrl());
    }

    public static Video getVideoByMediaModel(MediaHomeModel item) {
        return new Video(item.id, item.name, item.image, item.url, 0, 0, false);
    }

    public static Video convertShortHomeToVideo(MediaHomeModel item) {
        return new Video(item.id, item.name, item.image, item.url, 0, 0, true);
    }

    public static Movie getMovieByMediaModel(MediaHomeModel item) {
        return new Movie(item.id, item.name, item.image, item.url);
    }

    public static AllModel getMusicByMediaModel(MediaHomeModel item) {
        AllModel music = music(item.id, item.name, item.image, item.url);
        music.type = item.itemType;
        return music;
    }

    /** The topic (chart, album, playlist) a music item of the feed stands for. */
    public static Topic getTopicByMediaModel(MediaHomeModel item) {
        Topic topic = new Topic();
        try {
            topic.setId(Long.parseLong(item.id));
        } catch (NumberFormatException ignored) {
        }
        topic.setName(item.name);
        topic.setType(item.itemType);
        topic.setAvatar(item.image);
        topic.setCover(item.image);
        return topic;
    }

    private static AllModel music(String id, String name, String image, String url) {
        AllModel music = new AllModel();
        try {
            music.id = Long.parseLong(id);
        } catch (NumberFormatException ignored) {
        }
        music.name = name;
        music.image = image;
        music.url = url;
        return music;
    }
}
