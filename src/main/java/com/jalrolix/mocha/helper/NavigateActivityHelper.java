package com.jalrolix.mocha.helper;

import android.content.Intent;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.activity.SettingActivity;
import com.jalrolix.mocha.activity.WebViewActivity;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;

import java.util.ArrayList;
import android.net.Uri;

/**
 * Opens the app's screens.
 */
public class NavigateActivityHelper {

    public static void navigateToSettingActivity(BaseSlidingFragmentActivity activity, int type) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra(SettingActivity.EXTRA_TYPE, type);
        activity.startActivity(intent);
    }


    /**
     * Opens the SMS app with the message to the number filled in.
     */
    public static void openAppSMS(BaseSlidingFragmentActivity activity, String smsCodes, String smsCommand) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsCodes));
        intent.putExtra("sms_body", smsCommand);
        activity.startActivity(intent);
    }

    /**
     * Opens an OnMedia feed's link in the web page screen, which finds the feed again by its link.
     */
    public static void navigateToWebView(BaseSlidingFragmentActivity activity, FeedModelOnMedia feed) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", feed.getFeedContent().getUrl());
        intent.putExtra("feed_type", 0);
        activity.startActivity(intent);
    }

    /**
     * Hands a link to the device's browser.
     */
    public static void navigateToActionView(BaseSlidingFragmentActivity activity, Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Forwards messages to a contact; the app's contact chooser is not in this build, so the texts go to the
     * device's share chooser.
     */
    public static void navigateToChooseContact(BaseSlidingFragmentActivity activity, int type, String number,
                                               Object thread, ArrayList<ReengMessage> messages, boolean isFromStranger,
                                               boolean isFromOfficial, int threadId, boolean isCreateGroup) {
        StringBuilder text = new StringBuilder();
        for (ReengMessage message : messages) {
            if (text.length() > 0) text.append('\n');
            text.append(message.getContent());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, null));
    }

    /**
     * The users who like (or share) a link: the backend's list page, in the web page screen.
     */
    public static void navigateToOnMediaLikeOrShare(BaseSlidingFragmentActivity activity, String url, boolean isLike) {
        String page = Uri.parse(UrlConfigHelper.getInstance(activity).getDomainFile() + "/onMedia/users").buildUpon()
                .appendQueryParameter("url", url).appendQueryParameter("type", isLike ? "like" : "share")
                .build().toString();
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", page);
        activity.startActivity(intent);
    }

    /**
     * Opens a chat thread in the chat screen, under the extras it reads ("id", "THREAD_IS_GROUP").
     */
    public static void navigateToChatDetail(BaseSlidingFragmentActivity activity, int threadId, int threadType) {
        Intent intent = new Intent(activity, com.jalrolix.mocha.activity.ChatActivity.class);
        intent.putExtra("id", threadId);
        intent.putExtra("THREAD_IS_GROUP", threadType);
        activity.startActivity(intent);
    }

    /** Opens an app's page in the device's app store (its web page when there is no store app). */
    public static void navigateToPlayStore(BaseSlidingFragmentActivity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void navigateToChatDetail(BaseSlidingFragmentActivity activity, com.jalrolix.mocha.database.model.ThreadMessage thread) {
        navigateToChatDetail(activity, thread.getId(), thread.getThreadType());
    }

    /**
     * An OnMedia item's detail: its comments (type 9) in OnMediaActivityNew. No first-commit file holds the
     * other details (type 8, an album's songs), so nothing opens for them.
     */
    public static void navigateToOnMediaDetail(BaseSlidingFragmentActivity activity, String url, int type, int position, boolean showMenuCopy) {
        if (type != com.jalrolix.mocha.activity.OnMediaActivityNew.TYPE_COMMENT) {
            com.jalrolix.mocha.util.Log.i("NavigateActivityHelper", "OnMedia detail " + type + " is not in the build");
            return;
        }
        Intent intent = new Intent(activity, com.jalrolix.mocha.activity.OnMediaActivityNew.class);
        intent.putExtra("data", url);
        intent.putExtra("type_fragment", type);
        activity.startActivity(intent);
    }

    /** A movie category's page: the movie tab (TYPE 16 of the module host) on that category. */
    public static void navigateToTabMoviesCategoryDetail(BaseSlidingFragmentActivity activity, com.jalrolix.mocha.model.tabMovie.SubtabInfo subtabInfo) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.jalrolix.mocha.module.ModuleActivity");
        intent.putExtra("TYPE", 16);
        intent.putExtra("id", subtabInfo.getCategoryId());
        activity.startActivity(intent);
    }

    // ---- community ----

    /** Opens a community's feed. */
    public static void navigateToCommunity(android.app.Activity activity, com.jalrolix.mocha.module.community.model.CommunityModel community) {
        if (activity == null || community == null) return;
        Intent intent = new Intent(activity, com.jalrolix.mocha.module.community.activity.CommunityActivity.class);
        intent.putExtra("DATA", community);
        activity.startActivity(intent);
    }

    /** The user's communities. */
    public static void navigateToListCommunity(android.app.Activity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, com.jalrolix.mocha.module.community.activity.ListCommunityActivity.class));
    }

    /** A post with its comments, over the community's feed (the open community screen takes it). */
    public static void navigateToPostCommunity(android.app.Activity activity, com.jalrolix.mocha.module.community.model.PostModel post, int position) {
        if (activity == null || post == null) return;
        Intent intent = new Intent(activity, com.jalrolix.mocha.module.community.activity.CommunityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("DATA", post);
        intent.putExtra("POSITION", position);
        activity.startActivity(intent);
    }

    /** A post's comments, from the comment count of its row. */
    public static void navigateToCommentPostCommunity(android.app.Activity activity, com.jalrolix.mocha.module.community.model.PostModel post, int position) {
        navigateToPostCommunity(activity, post, position);
    }

    public static void navigateToAddMemberCommunity(android.app.Activity activity, com.jalrolix.mocha.module.community.model.CommunityModel community) {
        if (activity == null || community == null) return;
        Intent intent = new Intent(activity, com.jalrolix.mocha.module.community.activity.AddMemberCommunityActivity.class);
        intent.putExtra("DATA", community);
        activity.startActivity(intent);
    }

    /** The user's own profile, from the public chat. */
    public static void navigateToMyProfilePublicChat(android.app.Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, com.jalrolix.mocha.activity.ContactDetailActivity.class);
        intent.putExtra("number", com.jalrolix.mocha.app.ApplicationController.self().getReengAccountBusiness().getJidNumber());
        activity.startActivity(intent);
    }
}
