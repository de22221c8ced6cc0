package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/** One sticker of a pack: its pack, its id in the pack, its kind ("normal" when empty) and its image file. */
public class StickerItem implements Serializable {
    private int collectionId;
    private int itemId;
    private String type;
    private String imagePath;

    public StickerItem(int collectionId, int itemId, String type, String imagePath) {
        this.collectionId = collectionId;
        this.itemId = itemId;
        this.type = type;
        this.imagePath = imagePath;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }

    public String getImagePath() {
        return imagePath;
    }
}
