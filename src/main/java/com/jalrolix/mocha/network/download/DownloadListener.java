package com.jalrolix.mocha.network.download;

/**
 * Hears how a download goes: started, its progress, done (the request holds the file) or failed.
 */
public interface DownloadListener {
    void onDownloadStarted(DownloadRequest request);

    void onDownloadComplete(DownloadRequest request);

    void onProgress(DownloadRequest request, long total, long current, int percentage);

    void onDownloadFailed(DownloadRequest request, int errorCode, String errorMsg);
}
