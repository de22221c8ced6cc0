package com.jalrolix.mocha.listeners;

/** The end of copying a file picked from a cloud drive: its name and local path, or the failure. */
public interface DownloadDriveResponse {
    void onResult(String name, String path);

    void onFail(boolean isException);
}
