/*
 * Tracks the upload of one picture or video attached to a comment, then posts that comment. The
 * upload's progress is written into the message. On success the stored file's link goes into the
 * message, and CommentPostFragment builds a comment model that is sent on the community socket
 * with the file as its only image or video. The socket's receipt marks the message sent, while any
 * failure along the way shows a toast and leaves the message's status as it was.
 */
package com.jalrolix.mocha.module.community.fragment;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.base.ApiCallbackProgressV2;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.community.listener.OnSendMessageSocketListener;
import com.jalrolix.mocha.module.community.model.CommentModel;
import com.jalrolix.mocha.module.community.model.FileModel;
import com.jalrolix.mocha.module.community.model.response.UploadFileResponse;
import com.jalrolix.mocha.module.community.utils.SocketBusiness;
import com.jalrolix.mocha.v5.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The upload of a comment's photo (type "1") or video ("2"): its message shows the progress, and once
 * the file is stored the comment goes out on the community socket with it; the message counts as sent
 * when the server takes the comment.
 */
public class UploadFileCommentCallback implements ApiCallbackProgressV2<UploadFileResponse> {
    private final ReengMessage message;
    private final Fragment fragment;
    private final String type;

    public UploadFileCommentCallback(ReengMessage message, Fragment fragment, String type) {
        this.message = message;
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onProgress(float progress) {
        // Scales the upload fraction to a percentage: 0.456 becomes 46.
        message.setProgress(Math.round(progress * 100));
    }

    @Override
    public void onSuccess(String msg, UploadFileResponse result) {
        FileModel file = result == null ? null : result.getData();
        // A missing file, or a fragment that is not the comment screen, is handled like a failed
        // upload: only the connection toast shows.
        if (file == null || !(fragment instanceof CommentPostFragment)) {
            onError(msg);
            return;
        }
        message.setDirectLinkMedia(file.getLink());
        CommentModel comment = ((CommentPostFragment) fragment).createCommentModel();
        ArrayList<FileModel> files = new ArrayList<>();
        files.add(file);
        // Any type other than "2" ("1", null or anything else) sends the file as an image.
        boolean isVideo = "2".equals(type);
        comment.setContent(null);
        comment.setTags(null);
        comment.setListImage(isVideo ? null : files);
        comment.setListVideo(isVideo ? files : null);
        String domain = UrlConfigHelper.getInstance(ApplicationController.self()).getSocketCommunity();
        // The text and tags go as null, so the comment carries just the file, plus cmtInfo when it
        // replies to another comment.
        SocketBusiness.getSocket(domain).sendCommentPost(null, comment.getPostId(), comment.getCommunityId(),
                comment.getCmtInfo(), null, comment.getListImage(), comment.getListVideo(),
                new OnSendMessageSocketListener() {
                    @Override
                    public void onSendMessageSuccess(String dest, String socketClientId) {
                        message.setStatus(ReengMessageConstant.STATUS_SENT);
                    }

                    @Override
                    public void onSendMessageFailure(String dest, String socketClientId) {
                        ToastUtils.showToast(ApplicationController.self(), R.string.e500_internal_server_error);
                    }
                });
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showToast(ApplicationController.self(), R.string.e604_error_connect_server);
    }

    @Override
    public void onComplete() {
    }
}
