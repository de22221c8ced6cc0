package com.jalrolix.mocha.module.community.model.response;

import com.jalrolix.mocha.module.community.model.FileModel;

/**
 * The answer of a file upload: the stored file.
 */
public class UploadFileResponse extends BaseResponse {
    private FileModel data;

    public FileModel getData() {
        return data;
    }
}
