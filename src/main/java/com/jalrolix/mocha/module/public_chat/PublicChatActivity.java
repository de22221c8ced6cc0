package com.jalrolix.mocha.module.public_chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.business.DataApiManager;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.model.public_chat.ChannelModel;
import com.jalrolix.mocha.module.community.fragment.PublicChatFragment;
import com.jalrolix.mocha.module.community.listener.OnSocketListener;
import com.jalrolix.mocha.module.community.model.PostModel;
import com.jalrolix.mocha.module.community.utils.SocketBusiness;

/**
 * The public chat room. Its ticker posts runnable (this room) or runnableOtherChannel (the other
 * channel) on handler when a pass of the scrolling text ends; the screen sets both while it shows.
 * The room of a channel ("chanel" extra, else the first of the server's channels) is a post whose
 * comments are its messages, in the community of the same id on the community socket, which this
 * screen connects and subscribes to as the community screen does.
 */
public class PublicChatActivity extends BaseSlidingFragmentActivity implements OnSocketListener {

    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Runnable runnable;
    public static Runnable runnableOtherChannel;

    private final String domainSocket = UrlConfigHelper.getInstance(ApplicationController.self()).getSocketCommunity();
    private String channelId;
    private PublicChatFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SocketBusiness.getSocket(domainSocket).addListener(this);
        ChannelModel channel = (ChannelModel) getIntent().getSerializableExtra("chanel");
        if (channel != null) {
            openChannel(channel);
        } else {
            DataApiManager.getInstance().getChannelPublicChat(false, 20, 0, list -> {
                if (channelId == null && list != null && !list.isEmpty()) openChannel(list.get(0));
            }, this::showToast);
        }
    }

    private void openChannel(ChannelModel channel) {
        channelId = channel.getCid();
        PostModel room = new PostModel();
        room.setId(channelId);
        room.setCommunityId(channelId);
        room.setContent(channel.getName());
        Bundle args = new Bundle();
        args.putSerializable("DATA", room);
        args.putBoolean("PUBLIC_CHAT", true);
        fragment = new PublicChatFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
        if (SocketBusiness.isConnected(domainSocket)) {
            handler.post(this::subscribeTopic); // once the fragment's view listens to the socket
        } else {
            SocketBusiness.getSocket(domainSocket).connectWebSocket(
                    ApplicationController.self().getReengAccountBusiness().getJidNumber(),
                    ApplicationController.self().getReengAccountBusiness().getToken());
        }
    }

    private void subscribeTopic() {
        String topic = "/user/community/" + channelId;
        if (TextUtils.isEmpty(channelId)) return;
        if (!SocketBusiness.isSubscribeTopic(domainSocket, topic)) {
            SocketBusiness.getSocket(domainSocket).subscribeTopic(topic,
                    ApplicationController.self().getReengAccountBusiness().getJidNumber(),
                    ApplicationController.self().getReengAccountBusiness().getToken());
        } else if (fragment != null && fragment.getView() != null) {
            // The socket kept the topic from an earlier visit: the room is live at once.
            fragment.onSubscribeTopicSuccess(domainSocket, topic);
            fragment.enableEditText();
        }
    }

    @Override
    public void onOpenedSocket(String url) {
        if (domainSocket.equals(url)) subscribeTopic();
    }

    /** The room's input opens once its topic is subscribed (the fragment keeps it shut while loading). */
    @Override
    public void onSubscribeTopicSuccess(String url, String topicId) {
        if (topicId.equals("/user/community/" + channelId)) runOnUiThread(() -> {
            if (fragment != null && fragment.getView() != null) fragment.enableEditText();
        });
    }

    @Override
    protected void onDestroy() {
        SocketBusiness.getSocket(domainSocket).removeListener(this);
        super.onDestroy();
    }
}
