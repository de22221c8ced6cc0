/*
 * Shows a rotating, horizontally scrolling ticker of home-tab announcements, plus an optional
 * daily-quest button. bindData starts the rotation once the announcement list is non-empty. Each
 * step of the runnable advances the static countAC index with wrap-around, fills the button label,
 * the type icon and the language-specific text, and then starts the text scroller. The scroller's
 * finish callback posts the runnable again 2s later, so the loop keeps itself going. attachWindow
 * restarts the loop when the view attaches and stops it when the view detaches. Because countAC
 * and handler are static, every instance of this class shares the same index and the same handler.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemPublicChatHomeBinding;
import com.jalrolix.mocha.module.public_chat.PublicChatUtils;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementDetail;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.util.AnimationAutoTextScroller;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

public class AnnouncementViewHolderV3 extends BaseAdapter.ViewHolder implements View.OnClickListener {
    /**
     * Index of the announcement on screen. It starts at -1 so the first increment in the runnable
     * gives 0. It is static, so it survives rebinding and new instances, and it is the value
     * passed to onClickAnnouncement.
     */
    public static int countAC = -1;
    /**
     * Main-thread handler shared by all instances. Each instance posts and removes only its own
     * runnable on it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    private ItemPublicChatHomeBinding binding;
    private ApplicationController applicationController;
    private AnimationAutoTextScroller textscroller;
    private AnnouncementHome announcementHome;
    /**
     * Keeps a rebind with a non-empty list from running the first step again while the ticker is
     * already active. It is cleared when the list becomes empty.
     */
    private boolean isRun = false;

    private TabHomeListener.OnAdapterClick mListener;

    public AnnouncementViewHolderV3(ItemPublicChatHomeBinding binding, TabHomeListener.OnAdapterClick listener) {
        super(binding.getRoot());
        this.mListener = listener;
        this.binding = binding;
        applicationController = ApplicationController.self();
        binding.viewDaily.setOnClickListener(this);
        binding.rlAnnouncement.setOnClickListener(this);
        binding.tvAnnouncement.setOnClickListener(this);
        binding.rtvPlay.setOnClickListener(this);
        binding.icTypeAC.setOnClickListener(this);
        binding.viewScroll.setOnClickListener(this);
        // The scroller starts with empty text. The runnable sets the real text and width (half the
        // screen) for each announcement.
        textscroller = new AnimationAutoTextScroller(binding.tvAnnouncement, "", applicationController.getWidthPixels() / 2);
    }

    @Override
    public void bindData(Object item, int position) {
        super.bindData(item, position);
        HomeModel homeModel = (HomeModel) item;
        announcementHome = (AnnouncementHome) homeModel.data;
        // Runs the first step right away, but only if the ticker is not already running, so
        // rebinding with the same data does not restart it.
        if (!isRun && CollectionUtils.isNotEmpty(announcementHome.getListAnnouncementDetail())) {
            runnable.run();
            isRun = true;
        }
        // An empty list drops any pending step and allows a later bind with data to start the
        // ticker again.
        if (CollectionUtils.isEmpty(announcementHome.getListAnnouncementDetail())) {
            handler.removeCallbacks(runnable);
            isRun = false;
        }
        if (announcementHome.isShowDailyQuest) {
            binding.viewDaily.setVisibility(View.VISIBLE);
            // The icon shows whether a daily session is waiting.
            binding.icDaily.setImageResource(announcementHome.hasDaily ? R.drawable.ic_quest_v2_has_session : R.drawable.ic_quest_v2);
        } else {
            binding.viewDaily.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view == binding.viewDaily) {
            // Clearing the flag on the model itself keeps the plain icon after a rebind with the
            // same model.
            announcementHome.hasDaily = false;
            binding.icDaily.setImageResource(R.drawable.ic_quest_v2);
            mListener.clickDailyQuest();
        } else {
            // The last argument is true for taps on the text area (container, scroll view or text)
            // and false for the play button or the type icon.
            mListener.onClickAnnouncement(announcementHome, countAC, (view == binding.rlAnnouncement || view == binding.viewScroll || view == binding.tvAnnouncement) ? true : false);
        }
    }

    /**
     * One rotation step. It is rescheduled by the scroller's animation listener, not by a fixed
     * timer, so the 2s gap always counts from the end of the scroll.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ArrayList<AnnouncementDetail> list = announcementHome.getListAnnouncementDetail();
            if (CollectionUtils.isNotEmpty(list)) {
                countAC++;
                int size = list.size();
                // Wrap-around, for example with size 3: countAC goes 0, 1, 2, then 3 resets to 0.
                // This also covers a list that shrank since the last step.
                if (countAC >= size) {
                    countAC = 0;
                }
                AnnouncementDetail mDetail = list.get(countAC);
                String name = "";
                // English uses getButtonName and getContent. Any other language uses the Mm
                // fields.
                boolean isEnglish = "en".equals(ApplicationController.self().getReengAccountBusiness().getCurrentLanguage());
                if (isEnglish) {
                    name = mDetail.getButtonName();
                } else {
                    name = mDetail.buttonNameMm;
                }
                if (name != null && !name.isEmpty()) {
                    binding.rtvPlay.setVisibility(View.VISIBLE);
                    binding.rtvPlay.setText(name);
                } else {
                    binding.rtvPlay.setVisibility(View.GONE);
                }
                if (mDetail.isPublicChat()) {
                    binding.icTypeAC.setImageResource(R.drawable.ic_public_chat_message);
                    binding.tvAnnouncement.setCompoundDrawablesWithIntrinsicBounds(PublicChatUtils.getResByRank(mDetail.getRankCode()), 0, 0, 0);
                    binding.tvAnnouncement.setCompoundDrawablePadding(Utilities.dpToPx(4));
                    // Because setCompoundDrawablesWithIntrinsicBounds replaces all four drawables,
                    // content matching label_tab_here swaps the left rank icon for a heart on the
                    // right.
                    if (mDetail.getContent().equalsIgnoreCase(binding.getRoot().getResources().getString(R.string.label_tab_here))) {
                        binding.tvAnnouncement.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_public_chat_heart_eyes, 0);
                    }
                } else {
                    binding.icTypeAC.setImageResource(R.drawable.ic_announcement);
                    binding.tvAnnouncement.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                String content = "";
                if (isEnglish) {
                    content = mDetail.getContent();
                } else {
                    content = mDetail.contentMm;
                }
                textscroller.setScrollingText(content, applicationController.getWidthPixels() / 2);
                // show the next announcement 2s after the current one finished scrolling
                textscroller.setAnimationListener(msg -> {
                    handler.postDelayed(runnable, 2000L);
                    return false;
                });

                AnimationAutoTextScroller.start();
            }
        }
    };

    /**
     * Attach cancels any running scroll and calls the step immediately, which advances countAC by
     * one entry. Detach cancels the scroll and removes the pending post, so nothing updates while
     * the view is off screen.
     */
    public void attachWindow(boolean isAttach) {
        if (isAttach) {
            textscroller.cancel();
            runnable.run();
        } else {
            textscroller.cancel();
            handler.removeCallbacks(runnable);
        }
    }
}
