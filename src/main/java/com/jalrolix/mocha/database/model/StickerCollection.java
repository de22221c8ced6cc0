package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * A sticker pack of the sticker store: its name, how many stickers it holds, its icon and preview (paths on the
 * file domain), whether it is new to the user or downloaded, and when the server and the local copy last changed.
 * A pack whose state is not 0 is no longer offered by the store.
 */
public class StickerCollection implements Serializable {
    private int serverId;
    private String collectionName;
    private int numberSticker;
    private String collectionIconPath;
    private String collectionPreviewPath;
    private int collectionState;
    private boolean isNew;
    private boolean isDownloaded;
    private long lastLocalUpdate;
    private long lastServerUpdate;

    public int getServerId() {
        return serverId;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public int getNumberSticker() {
        return numberSticker;
    }

    public String getCollectionIconPath() {
        return collectionIconPath;
    }

    public String getCollectionPreviewPath() {
        return collectionPreviewPath;
    }

    public int getCollectionState() {
        return collectionState;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public long getLastLocalUpdate() {
        return lastLocalUpdate;
    }

    public void setLastLocalUpdate(long lastLocalUpdate) {
        this.lastLocalUpdate = lastLocalUpdate;
    }

    public long getLastServerUpdate() {
        return lastServerUpdate;
    }

    @Override
    public String toString() {
        return "StickerCollection{" + serverId + ", " + collectionName + ", downloaded=" + isDownloaded + "}";
    }
}
