package com.jalrolix.mocha.module.backup_restore;

import java.util.ArrayList;

/**
 * The backend's answer about the account's chat backups: its backup files, newest first.
 */
public class RestoreModel {
    private ArrayList<FileInfo> lstFile;

    public ArrayList<FileInfo> getLstFile() {
        return lstFile;
    }

    /**
     * One backup file: its path on the file domain.
     */
    public static class FileInfo {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
