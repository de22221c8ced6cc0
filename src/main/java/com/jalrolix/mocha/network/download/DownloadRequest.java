package com.jalrolix.mocha.network.download;

/**
 * A download of a file: what it is for (its container, e.g. the message), the file it went to and
 * when it started (timeExecute, ms).
 */
public class DownloadRequest {
    public final long timeExecute = System.currentTimeMillis();
    private final Object container;
    private String filePath;

    public DownloadRequest(Object container) {
        this.container = container;
    }

    public Object getContainer() {
        return container;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
