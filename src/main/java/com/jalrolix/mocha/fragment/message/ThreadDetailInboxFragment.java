/*
 * Shows the message threads in a list built in code and hands a tapped thread to the host
 * activity. The fragment registers as a message listener once its view exists and unregisters when
 * the view is destroyed. Each new incoming or outgoing message, and each refresh, rebuilds the
 * list from the message business's thread list.
 */
package com.jalrolix.mocha.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.ThreadListAdapterRecyclerView;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.listeners.ReengMessageListener;
import com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener;

import java.util.ArrayList;

/**
 * The chat screen's side list of threads (ThreadListAdapterRecyclerView over the message database); a tap opens a
 * thread in the chat screen. It follows new messages.
 */
public class ThreadDetailInboxFragment extends Fragment implements ReengMessageListener {
    private OnFragmentInteractionListener mListener;
    private ApplicationController mApplication;
    private ThreadListAdapterRecyclerView mAdapter;

    /** What the side list asks of its host (ChatActivity). */
    public interface OnFragmentInteractionListener {
        void navigateToChatDetailActivity(ThreadMessage thread);
    }

    public static ThreadDetailInboxFragment newInstance() {
        return new ThreadDetailInboxFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or this cast throws
        // ClassCastException when the fragment is attached.
        mListener = (OnFragmentInteractionListener) context;
        mApplication = (ApplicationController) context.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setId(com.jalrolix.mocha.app.R.id.message_list_recycleview);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The host activity must also be a BaseSlidingFragmentActivity, or this cast throws.
        mAdapter = new ThreadListAdapterRecyclerView((BaseSlidingFragmentActivity) requireActivity(), 0, null);
        mAdapter.setRecyclerClickListener(new RecyclerClickListener() {
            @Override
            public void onClick(View view, int position, Object object) {
                // Only ThreadMessage items open a chat; a click on any other item type is ignored.
                if (object instanceof ThreadMessage) mListener.navigateToChatDetailActivity((ThreadMessage) object);
            }

            @Override
            public void onLongClick(View view, int position, Object object) {
            }
        });
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here, after onCreateView, means mAdapter already exists when a message event
        // calls reload.
        mApplication.getMessageBusiness().addReengMessageListener(this);
        reload();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onViewCreated, so no later event calls
        // reload after this view is gone.
        mApplication.getMessageBusiness().removeReengMessageListener(this);
        super.onDestroyView();
    }

    private void reload() {
        // The adapter gets its own copy of the thread list, so later changes to the business list
        // show only at the next reload.
        mAdapter.setThreadList(new ArrayList<>(mApplication.getMessageBusiness().getThreadMessageArrayList()));
        // The whole list is replaced, so the adapter redraws every row.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyNewIncomingMessage(ReengMessage reengMessage, ThreadMessage threadMessage) {
        reload();
    }

    @Override
    public void notifyNewOutgoingMessage() {
        reload();
    }

    /**
     * Only incoming, outgoing and refresh events rebuild the list; a sent confirmation leaves it
     * as it is.
     */
    @Override
    public void notifyMessageSentSuccessfully(int id) {
    }

    @Override
    public void onRefreshMessage(int threadId) {
        reload();
    }
}
