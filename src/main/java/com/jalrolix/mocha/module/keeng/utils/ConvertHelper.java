package com.jalrolix.mocha.module.keeng.utils;

import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

/** Turns the music server's items into what the screens and the player take. */
public class ConvertHelper {
    /** Marks each item with the place it was listed from. */
    public static void convertData(List<AllModel> list, int source) {
        if (list == null) return;
        for (AllModel item : list) {
            if (item != null) item.setSource(source);
        }
    }

    /** The list turned to start at the given position; the items before it follow at its end. */
    public static List<AllModel> getListDatas(int position, List<AllModel> list) {
        List<AllModel> result = new ArrayList<>();
        if (list == null || list.isEmpty()) return result;
        int start = Math.max(0, Math.min(position, list.size() - 1));
        result.addAll(list.subList(start, list.size()));
        result.addAll(list.subList(0, start));
        return result;
    }

    /** A playlist item of a media list as the playlist it stands for. */
    public static PlayListModel convertToPlaylist(AllModel item) {
        PlayListModel playlist = new PlayListModel();
        playlist.setId(item.getId());
        playlist.setName(item.getName());
        playlist.setImage(item.getImage());
        return playlist;
    }
}
