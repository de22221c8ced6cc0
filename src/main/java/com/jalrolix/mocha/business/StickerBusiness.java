package com.jalrolix.mocha.business;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.StickerCollection;
import com.jalrolix.mocha.helper.UrlConfigHelper;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The sticker store's packs as the device knows them (kept in the app's preferences) and the downloaded packs'
 * files (one folder a pack under the app's files).
 */
public class StickerBusiness {
    private static final String PREF_STICKER_STORE = "sticker_store";
    private final ApplicationController mApplication;
    private final Gson mGson = new Gson();
    private List<StickerCollection> mStore;

    public StickerBusiness(ApplicationController application) {
        mApplication = application;
    }

    private SharedPreferences pref() {
        return mApplication.getSharedPreferences("com.jalrolix.reeng.sticker", ApplicationController.MODE_PRIVATE);
    }

    private synchronized List<StickerCollection> store() {
        if (mStore == null) {
            List<StickerCollection> saved = mGson.fromJson(pref().getString(PREF_STICKER_STORE, "[]"),
                    new TypeToken<List<StickerCollection>>() { }.getType());
            mStore = saved == null ? new ArrayList<>() : saved;
        }
        return mStore;
    }

    private synchronized void save() {
        pref().edit().putString(PREF_STICKER_STORE, mGson.toJson(store())).apply();
    }

    /**
     * Takes the store's packs from the server (blocking): a pack the device had keeps its new and downloaded
     * flags and its local update time. False when the server can't be reached.
     */
    public boolean loadStickerStore() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    UrlConfigHelper.getInstance(mApplication).getDomainFile() + "/sticker/collections").openConnection();
            List<StickerCollection> server;
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                server = mGson.fromJson(reader, new TypeToken<List<StickerCollection>>() { }.getType());
            }
            synchronized (this) {
                for (StickerCollection collection : server) {
                    StickerCollection known = getStickerCollectionFromStoreById(collection.getServerId());
                    collection.setIsNew(known == null || known.isNew());
                    if (known != null) {
                        collection.setDownloaded(known.isDownloaded());
                        collection.setLastLocalUpdate(known.getLastLocalUpdate());
                    }
                }
                mStore = new ArrayList<>(server);
                save();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized StickerCollection getStickerCollectionFromStoreById(long collectionId) {
        for (StickerCollection collection : store()) {
            if (collection.getServerId() == collectionId) return collection;
        }
        return null;
    }

    public synchronized void insertOrUpdate(StickerCollection collection) {
        List<StickerCollection> list = store();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getServerId() == collection.getServerId()) {
                list.set(i, collection);
                save();
                return;
            }
        }
        list.add(collection);
        save();
    }

    /** Where a pack's sticker files are kept once downloaded. */
    public File getCollectionFolder(StickerCollection collection) {
        return new File(mApplication.getFilesDir(), "sticker/" + collection.getServerId());
    }

    /** Removes a downloaded pack's files; the pack stays in the store, not downloaded. */
    public void deleteStickerCollection(StickerCollection collection) {
        File folder = getCollectionFolder(collection);
        File[] files = folder.listFiles();
        if (files != null) for (File file : files) file.delete();
        folder.delete();
        collection.setDownloaded(false);
        insertOrUpdate(collection);
    }

    // ---- recent stickers ----
    private static final String PREF_STICKER_RECENT = "sticker_recent";
    private static final int MAX_RECENT_STICKER = 20;

    /** A sticker's image once its pack is downloaded ("<pack>_<item>.png" in the pack's folder). */
    public File getStickerImageFile(int collectionId, int itemId) {
        StickerCollection collection = getStickerCollectionFromStoreById(collectionId);
        if (collection == null) return null;
        File file = new File(getCollectionFolder(collection), collection.getServerId() + "_" + itemId + ".png");
        return file.exists() ? file : null;
    }

    /**
     * A sticker just sent goes first among the recent ones (at most 20 kept); true when the list changed,
     * false when it already stood first.
     */
    public synchronized boolean insertOrUpdateIfExistStickerRecent(int itemId, int collectionId) {
        String key = collectionId + ":" + itemId;
        ArrayList<String> keys = new ArrayList<>(java.util.Arrays.asList(pref().getString(PREF_STICKER_RECENT, "").split(",")));
        keys.remove("");
        if (!keys.isEmpty() && keys.get(0).equals(key)) return false;
        keys.remove(key);
        keys.add(0, key);
        while (keys.size() > MAX_RECENT_STICKER) keys.remove(keys.size() - 1);
        pref().edit().putString(PREF_STICKER_RECENT, android.text.TextUtils.join(",", keys)).apply();
        return true;
    }

    /** The recent stickers, newest first. */
    public synchronized List<com.jalrolix.mocha.database.model.StickerItem> getListRecentSticker() {
        List<com.jalrolix.mocha.database.model.StickerItem> list = new ArrayList<>();
        for (String key : pref().getString(PREF_STICKER_RECENT, "").split(",")) {
            String[] parts = key.split(":");
            if (parts.length != 2) continue;
            int collectionId = Integer.parseInt(parts[0]);
            int itemId = Integer.parseInt(parts[1]);
            File image = getStickerImageFile(collectionId, itemId);
            list.add(new com.jalrolix.mocha.database.model.StickerItem(collectionId, itemId, "normal",
                    image == null ? null : image.getAbsolutePath()));
        }
        return list;
    }
}
