package com.jalrolix.mocha.business;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.network.download.DownloadListener;
import com.jalrolix.mocha.network.download.DownloadRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat's file transfers, one after another off the main thread.
 */
public class TransferFileBusiness {
    private final ApplicationController mApplication;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public TransferFileBusiness(ApplicationController application) {
        mApplication = application;
    }

    /** Fetches the message's file again from its link; the listener hears how it went (not on the main thread). */
    public void downloadFileMessageWithListener(ReengMessage message, DownloadListener listener) {
        mExecutor.execute(() -> {
            DownloadRequest request = new DownloadRequest(message);
            listener.onDownloadStarted(request);
            if (mApplication.getMessageBusiness().downloadFile(message)) {
                request.setFilePath(message.getFilePath());
                listener.onDownloadComplete(request);
            } else {
                listener.onDownloadFailed(request, -1, "no file at " + message.getDirectLinkMedia());
            }
        });
    }
}
