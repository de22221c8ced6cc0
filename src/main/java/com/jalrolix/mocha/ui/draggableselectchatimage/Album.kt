package com.jalrolix.mocha.ui.draggableselectchatimage

import android.content.Context
import android.provider.MediaStore

/** A folder (bucket) of the device's media store and the media files it holds. */
class Album(val name: String, val listFileMedia: List<FileMedia>) {

    companion object {
        private const val TYPE_IMAGE = 1

        /**
         * The device's pictures grouped by their folder, newest first; the folders come in the order of their
         * newest picture.
         */
        @JvmStatic
        fun loadImages(context: Context): List<Album> {
            val albums = LinkedHashMap<String, ArrayList<FileMedia>>()
            val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { cursor ->
                while (cursor.moveToNext()) {
                    val path = cursor.getString(0) ?: continue
                    val bucket = cursor.getString(1) ?: ""
                    albums.getOrPut(bucket) { ArrayList() }.add(FileMedia(path, TYPE_IMAGE, null))
                }
            }
            return albums.map { Album(it.key, it.value) }
        }
    }
}
