package com.jalrolix.mocha.listeners;

/**
 * The chat bar's own keyboard (CusKeyboardController: emoticons, stickers, attachments) and what it tells its screen.
 */
public interface ICusKeyboard {

    interface ChangeListMessageSizeListener {
        void onChangeListMessageSize(int sizeListMessage);
    }

    interface SendReengClickListener {
        /** The send button. */
        void onSendReengClick();

        /** The keyboard's own send (enter) key. */
        default void onSendReengKeyboardClick() {
        }

        default void onSwitchSendButtonComplete(boolean isSendSms) {
        }

        default void onSendVoicemail(String filePath, int durationInSecond, String fileName) {
        }
    }

    interface OpenCusKeyboarListener {
        void onOpenCusKeyboard();
    }

    interface CloseCusKeyboarListener {
        void onCloseCusKeyboard();
    }

    interface SendPostCommunityListener {
        void onSendPostClick();
    }
}
