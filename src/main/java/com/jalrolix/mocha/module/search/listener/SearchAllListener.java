package com.jalrolix.mocha.module.search.listener;

import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.search.model.CreateThreadChat;
import com.jalrolix.mocha.module.search.model.ChatProvisional;
import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

/** What the search screens' rows and boxes tell their screen. */
public interface SearchAllListener {
    /** Any row's screen; the kinds below add what their rows can do. */
    interface OnAdapterClick extends TabHomeListener.OnAdapterClick {
    }

    interface OnClickBoxVideo extends OnAdapterClick {
        void onClickVideoItem(Video video);

        void clickLive(VideoLiveModel live);

        void onClickVideoMore();

        void onClickChannelMore();

        void onClickShortVideoMore();

        void clickAllLive();
    }

    interface OnClickBoxMovies extends OnAdapterClick {
        void onClickMoviesMore();
    }

    interface OnClickBoxMusic extends OnAdapterClick {
        void onClickMVMore();
    }

    interface OnPackageClick extends OnAdapterClick {
        void onViewAllPackage();
    }

    interface OnVoucherClick extends OnAdapterClick {
        void onVoucherClick(Voucher voucher);

        void onViewAllVoucher();
    }

    /** A row of the search history or a quick suggestion: search that key again. */
    interface OnClickHistory extends OnAdapterClick {
        void onClickHistory(String keySearch);
    }

    interface OnClickChat extends OnAdapterClick {
        void onClickCreateChat(CreateThreadChat chat);
    }

    /** The chats and contacts matching a key, found on the device. */
    interface OnSearchChatListener {
        void onFinishedSearchChat(String keySearch, ChatProvisional result);
    }
}
