package com.jalrolix.mocha.module.backup_restore;

/**
 * A chat message's media in the backup: type 1 is a file on the drive (fileId, its size, path its
 * name), type 0 the chat's own file at path, fetched again through its message (packId) when lost.
 */
public class MediaBackupModel {
    public String path;
    public String packId;
    public int threadId;
    public int type;
    public String fileId;
    public long fileSize;

    public MediaBackupModel(String path, String packId) {
        this.path = path;
        this.packId = packId;
    }
}
