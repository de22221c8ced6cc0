/*
 * In onAttach the fragment casts its host to OnFragmentInteractionListener, looks up the thread by
 * the id in its arguments through MessageBusiness, and, when hosted by ChatActivity, registers
 * itself there as the detail-setting callback. onCreateView then fills the layout from that
 * thread, and shows the member list and the avatar controls only for a group, meaning thread type
 * 1. The background action calls ChatActivity directly, while adding people and changing the
 * avatar go through the listener. When a new avatar file comes back, transferGroupAvatar loads it
 * into the avatar view.
 */
package com.jalrolix.mocha.module.chat.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.activity.ChatActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.MessageBusiness;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.listeners.ThreadDetailSettingListener;

import java.io.File;
import java.util.ArrayList;

/**
 * A thread's settings, over the thread in ChatActivity: its name, the chat background, adding people (a
 * one-to-one chat then becomes a new group with them) and, in a group, its members and the group's photo.
 */
public class ThreadDetailSettingFragmentV5 extends Fragment implements ThreadDetailSettingListener {
    private static final String ARG_THREAD_ID = "thread_id";
    private ThreadMessage mThread;
    private OnFragmentInteractionListener mListener;
    private ImageView mAvatar;

    /**
     * Only the id goes into the arguments, so a recreated fragment looks up the same thread again.
     */
    public static ThreadDetailSettingFragmentV5 newInstance(int threadId) {
        Bundle args = new Bundle();
        args.putInt(ARG_THREAD_ID, threadId);
        ThreadDetailSettingFragmentV5 fragment = new ThreadDetailSettingFragmentV5();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement the listener.
        mListener = (OnFragmentInteractionListener) context;
        // The thread is fetched here, before onCreateView runs and reads it.
        mThread = ((ApplicationController) context.getApplicationContext()).getMessageBusiness()
                .getThreadById(requireArguments().getInt(ARG_THREAD_ID));
        // This makes ChatActivity hold the fragment as its ThreadDetailSettingListener, the
        // interface that transferGroupAvatar implements.
        if (context instanceof ChatActivity) ((ChatActivity) context).setDetailSettingCallBack(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_thread_setting, container, false);
        boolean group = mThread.getThreadType() == 1;
        ((TextView) root.findViewById(R.id.setting_thread_name)).setText(
                mThread.getThreadName() != null ? mThread.getThreadName() : mThread.getSoloNumber());
        mAvatar = root.findViewById(R.id.setting_group_avatar);
        // Unlike the other actions, this one casts the activity to ChatActivity rather than going
        // through the listener.
        root.findViewById(R.id.setting_background).setOnClickListener(v -> ((ChatActivity) requireActivity()).dispatchSetBackgroundIntent());
        TextView members = root.findViewById(R.id.setting_group_members);
        members.setVisibility(group ? View.VISIBLE : View.GONE);
        MessageBusiness messageBusiness = ((ApplicationController) requireContext().getApplicationContext()).getMessageBusiness();
        // A header with the member count comes first, then one line per number with the name that
        // MessageBusiness gives for that group member. The text is built even when the view is
        // hidden for a one-to-one chat.
        StringBuilder names = new StringBuilder(getString(R.string.chat_setting_members, mThread.getPhoneNumbers().size()));
        for (String number : mThread.getPhoneNumbers()) names.append('\n').append(messageBusiness.getFriendNameOfGroup(number));
        members.setText(names);
        root.findViewById(R.id.setting_add_people).setOnClickListener(v -> {
            // Copying keeps the added solo number out of the thread's own list.
            ArrayList<String> numbers = new ArrayList<>(mThread.getPhoneNumbers());
            if (mThread.getSoloNumber() != null) numbers.add(mThread.getSoloNumber());
            mListener.navigateToChooseFriendsActivity(numbers, mThread);
        });
        View changeAvatar = root.findViewById(R.id.setting_group_avatar_change);
        changeAvatar.setVisibility(group ? View.VISIBLE : View.GONE);
        mAvatar.setVisibility(group ? View.VISIBLE : View.GONE);
        // The avatar is changed only through the gallery callback here.
        changeAvatar.setOnClickListener(v -> mListener.openGalleryChangeGroupAvatar());
        return root;
    }

    @Override
    public void transferGroupAvatar(String filePath) {
        // Before onCreateView has run, mAvatar is null and nothing is loaded; Glide.with(this)
        // ties the load to this fragment's lifecycle.
        if (mAvatar != null) Glide.with(this).load(new File(filePath)).into(mAvatar);
    }
}
