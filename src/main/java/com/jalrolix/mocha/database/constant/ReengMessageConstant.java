package com.jalrolix.mocha.database.constant;

import java.util.Locale;

/**
 * Values that a chat message (ReengMessage) takes: its type, its direction and the file types that can be sent.
 */
public class ReengMessageConstant {

    public enum MessageType {
        text, image, shareVideo, voiceSticker, gift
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
