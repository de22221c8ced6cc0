package com.jalrolix.mocha.listeners;

import android.net.Uri;

import com.jalrolix.mocha.database.model.DocumentClass;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.helper.images.ImageInfo;
import com.jalrolix.mocha.helper.video.Video;

import java.util.ArrayList;

/**
 * What the chat bar's attachment pickers (and the screens they open) hand back to the chat screen: photos, media,
 * files, contacts, a location, a video. Each has a do-nothing default.
 */
public interface FilePickerListener {

    /** One of the chat bar's attachment actions was chosen. */
    default void onChatBarClickBottomAction(int action) {
    }

    default void transferPickedPhoto(ArrayList<String> filePaths) {
    }

    default void transferPickedMedia(ArrayList<ImageInfo> listImage) {
    }

    default void transferTakenPhoto(String filePath) {
    }

    default void transferTakenVideo1(String filePath, String fileName, int duration, int fileSize) {
    }

    default void transferTakenVideo1(String filePath, String fileName, int duration, int fileSize, Video video) {
    }

    default void sendVideo(String filePath, String fileName, int duration, int fileSize) {
    }

    default void transferPickedFile(String filePath, String fileName, String extension) {
    }

    default void sendFileNeedCopy(Uri uri) {
    }

    default void transferSelectedDocument(DocumentClass document) {
    }

    default void transferSelectedContact(String contactName, String contactNumber) {
    }

    default void transferSelectListContact(ArrayList<PhoneNumber> listContact) {
    }

    default void transferShareLocation(String content, String latitude, String longitude) {
    }

    default void onSendImage(String filePath) {
    }

    default void sendImages(ArrayList<ImageInfo> imageInfos) {
    }

    default void onEditImage(String filePath) {
    }

    default void onOpenPreviewMedia() {
    }

    default void hidePreviewImage() {
    }

    default void showImages() {
    }

    /** The picture picker under the chat bar was closed: what it showed is put away. */
    default void hideSelectImage() {
        hidePreviewImage();
    }
}
