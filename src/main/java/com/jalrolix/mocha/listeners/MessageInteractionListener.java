/*
 * Joins the message-row callbacks of BaseMessageInteractionListener with SmartTextClickListener,
 * then adds the chat screen's own taps: media, replies, reactions, links, music invites, gifts,
 * calls, rooms and the chat bar. A screen overrides only the taps it handles; any it leaves reach
 * an empty body and are ignored.
 */
package com.jalrolix.mocha.listeners;

import android.view.View;

import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.MediaModel;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.StickerItem;
import com.jalrolix.mocha.database.model.message.ReplyMessage;

/**
 * What a chat screen hears from its message list (ThreadDetailAdapter's rows) and its chat bar: the taps on a
 * message's parts and actions. Each has a do-nothing default, so a screen takes only those it offers.
 */
public interface MessageInteractionListener extends BaseMessageInteractionListener, SmartTextClickListener {

    /**
     * Gives SmartTextClickListener's method an empty body, so implementers are not forced to
     * handle smart-text taps.
     */
    @Override
    default void onSmartTextClick(String content, int type) {
    }

    default void gifContentClickCallBack(ReengMessage message) {
    }

    /**
     * Video and voice-sticker taps also pass the row view that was tapped, not only the message.
     */
    default void videoContentClickCallBack(ReengMessage message, View convertView) {
    }

    default void voiceStickerClickCallBack(ReengMessage message, View convertView) {
    }

    default void onGreetingStickerPreviewCallBack(StickerItem stickerItem) {
    }

    /**
     * Two reply taps exist: one for a normal reply and one for replying in a public chat.
     */
    default void replyClickCallBack(ReengMessage message) {
    }

    default void replyPublicChatCallBack(ReengMessage message) {
    }

    default void reportClickCallBack(ReengMessage message) {
    }

    /**
     * A tap on an image inside a reply passes the ReplyMessage and the image's position.
     */
    default void onClickImageReply(ReplyMessage replyMessage, int position) {
    }

    default void onClearReplyClick() {
    }

    /**
     * The reaction callbacks pass a view along with the message, so the screen knows which view
     * was tapped.
     */
    default void onClickReaction(ReengMessage message, View viewReact) {
    }

    default void onOpenListReaction(ReengMessage message, View viewReact) {
    }

    default void onOpenViewReaction(View anchorView, ReengMessage message) {
    }

    /**
     * Along with the anchor view and message, this passes the sender's jid and name, so the screen
     * need not look them up.
     */
    default void onOpenViewOptionPublicChat(View anchorView, ReengMessage message, String jidNumber, String friendName) {
    }

    default void onClickPreviewUrl(ReengMessage message, String url) {
    }

    default void onClickHyperLink(String content) {
    }

    default void onDeepLinkClick(ReengMessage message, String link) {
    }

    default void onClickPinMessage(String content) {
    }

    /**
     * The action comes from ReengMessageConstant.ActionChangeNumber.
     */
    default void onClickActionChangeNumber(ReengMessage message, ReengMessageConstant.ActionChangeNumber action) {
    }

    /**
     * pollUpdate tells a request to change the poll apart from a request to view it.
     */
    default void onPollDetail(ReengMessage message, boolean pollUpdate) {
    }

    /**
     * These callbacks cover the music invite actions: accept, cancel, reinvite, invite through
     * another channel, and accept in a group.
     */
    default void onAcceptInviteMusicClick(ReengMessage message) {
    }

    default void onCancelInviteMusicClick(ReengMessage message) {
    }

    default void onReinviteShareMusicClick(ReengMessage message) {
    }

    default void onInviteMusicViaFBClick(ReengMessage message) {
    }

    default void onAcceptMusicGroupClick(ReengMessage message) {
    }

    default void onClickInviteMusic() {
    }

    /**
     * Sending and accepting a gift both pass the message and the song as a MediaModel.
     */
    default void onSendCrbtGift(ReengMessage message, MediaModel song) {
    }

    default void onAcceptCrbtGift(ReengMessage message, MediaModel song) {
    }

    default void onClickOpenGiftLixi(ReengMessage message) {
    }

    default void onClickReplyLixi(ReengMessage message) {
    }

    default void onLuckyWheelHelpClick(ReengMessage message) {
    }

    default void onFakeMoClick(ReengMessage message) {
    }

    /**
     * Passes an amount, a message text and an isPay flag instead of a ReengMessage.
     */
    default void payMytelPay(long amount, String message, boolean isPay) {
    }

    default void onBplus(ReengMessage message) {
    }

    default void onCall(ReengMessage message) {
    }

    /**
     * isUser is passed with the message; onClickWatchVideo below takes no arguments.
     */
    default void onWatchVideoClick(ReengMessage message, boolean isUser) {
    }

    default void onClickWatchVideo() {
    }

    default void onFollowRoom(ReengMessage message) {
    }

    default void updateInfoChannel(String channelId) {
    }

    default void onClickSurvey() {
    }

    default void onClickRestartChatbot() {
    }

    default void onInfoMessageCallBack() {
    }

    /**
     * These last callbacks carry no message; they report screen-level events such as loading and
     * chat-bar taps.
     */
    default void onLoadingChat() {
    }

    default void onChatBarClick() {
    }

    default void onClickCusKeyboard() {
    }

    /** The room's messages were cleared (a public-chat room): the screen empties its list and starts again. */
    default void deleteMessageRoomChat() {
    }
}
