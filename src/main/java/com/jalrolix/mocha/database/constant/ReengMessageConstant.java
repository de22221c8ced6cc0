package com.jalrolix.mocha.database.constant;

import java.util.Locale;

/**
 * Values that a chat message (ReengMessage) takes: its type, its direction and the file types that can be sent.
 */
public class ReengMessageConstant {
    /** A message of this account that is stored and not yet handed to the server. */
    public static final int STATUS_SENDING = 6;
    /** A message of this account that the server took. */
    public static final int STATUS_SENT = 1;
    /** A message that came in. */
    public static final int STATUS_RECEIVED = 4;
    /** A message of this account that could not be sent; a tap on its status sends it again. */
    public static final int STATUS_FAIL = 2;

    public enum MessageType {
        text, image, shareVideo, voiceSticker, gift, file, shareContact, shareLocation, song
    }

    public enum Direction {
        send, received
    }

    /** The documents that can be sent as a file: those that the file choosers offer. */
    public enum FileType {
        doc, docx, xls, xlsx, ppt, pptx, pdf, txt;

        public static boolean isSupported(String extension) {
            if (extension == null) return false;
            for (FileType type : values()) {
                if (type.name().equals(extension.toLowerCase(Locale.ROOT))) return true;
            }
            return false;
        }
    }

    /** What a tap on a changed number in a thread asks for. */
    public enum ActionChangeNumber {
    }
}
