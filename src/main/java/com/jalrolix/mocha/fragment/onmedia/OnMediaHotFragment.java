/*
 * Shows the OnMedia hot feed from the list FeedBusiness holds, drawn through OMFeedAdapter, which
 * calls back into this fragment for every tap. loadFeed asks FeedBusiness to refresh that list and
 * then chooses between the posts, the empty notice and the retry. While its view exists, the
 * fragment is registered with ListenerHelper, so changes made elsewhere, such as a comment count
 * set by CommentStatusFragment, redraw the feed. A like updates the post locally before
 * FeedBusiness sends it.
 */
package com.jalrolix.mocha.fragment.onmedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.activity.OnMediaViewImageActivity;
import com.jalrolix.mocha.adapter.onmedia.OMFeedAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.database.model.UserInfo;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.database.model.onmedia.TagMocha;
import com.jalrolix.mocha.helper.ListenerHelper;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.listeners.FeedOnMediaListener;
import com.jalrolix.mocha.listeners.OnMediaHolderListener;
import com.jalrolix.mocha.listeners.OnMediaInterfaceListener;

/**
 * The hot OnMedia feed of the module host (ModuleActivity TYPE 14): the backend's posts, kept by FeedBusiness,
 * shown through OMFeedAdapter. A post's content opens through the host's OnMediaInterfaceListener, its images in the
 * image viewer, its like goes to the backend, a user opens a chat. No first-commit file holds this screen; it is written for the adapter.
 */
public class OnMediaHotFragment extends Fragment implements OnMediaHolderListener, TagMocha.OnClickTag, FeedOnMediaListener {
    private ApplicationController mApplication;
    private FeedBusiness mFeedBusiness;
    private OMFeedAdapter mAdapter;
    /**
     * Status views: at most one of loading, empty or error shows at a time, and none shows when
     * posts are listed.
     */
    private View mLoading, mEmpty, mError;

    public static OnMediaHotFragment newInstance() {
        return new OnMediaHotFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onmedia_hot, container, false);
        mApplication = (ApplicationController) requireActivity().getApplication();
        mFeedBusiness = mApplication.getFeedBusiness();
        mLoading = view.findViewById(R.id.onmedia_feed_loading);
        mEmpty = view.findViewById(R.id.onmedia_feed_empty);
        mError = view.findViewById(R.id.onmedia_feed_error);
        // The adapter gets the list as getListFeed returns it when the view is built. loadFeed
        // only notifies the adapter afterwards, so refreshed posts show only if FeedBusiness fills
        // that same list.
        mAdapter = new OMFeedAdapter(mApplication, mFeedBusiness.getListFeed(), this, this);
        // The adapter receives the activity only when it is a BaseSlidingFragmentActivity;
        // otherwise the adapter's activity is left unset.
        if (getActivity() instanceof BaseSlidingFragmentActivity) {
            mAdapter.setActivity((BaseSlidingFragmentActivity) getActivity());
        }
        RecyclerView list = view.findViewById(R.id.onmedia_feed_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        view.findViewById(R.id.onmedia_feed_retry).setOnClickListener(v -> loadFeed());
        // Registered here and removed in onDestroyView, so notifications reach the fragment only
        // while its view exists.
        ListenerHelper.getInstance().addNotifyFeedOnMediaListener(this);
        loadFeed();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes stops ListenerHelper from redrawing an adapter whose
        // views are gone, and from keeping a reference to this fragment.
        ListenerHelper.getInstance().removeNotifyFeedOnMediaListener(this);
        super.onDestroyView();
    }

    /** A failed load shows the retry when there is nothing to show; a loaded empty feed says so. */
    private void loadFeed() {
        // Only loading shows while the request runs, which also hides an earlier error or empty
        // notice during a retry.
        mLoading.setVisibility(View.VISIBLE);
        mError.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        mFeedBusiness.loadListFeed(loaded -> {
            // The callback can arrive after the view is destroyed; the status views then belong to
            // a discarded layout and are left alone.
            if (getView() == null) return;
            mLoading.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            // A failed load with no posts shows the retry. A failed load that still has earlier
            // posts shows them with no notice. A successful load with no posts shows the empty
            // notice.
            boolean empty = mFeedBusiness.getListFeed().isEmpty();
            mError.setVisibility(!loaded && empty ? View.VISIBLE : View.GONE);
            mEmpty.setVisibility(loaded && empty ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onClickMediaItem(FeedModelOnMedia feed) {
        // Only a host that implements OnMediaInterfaceListener can open the content; in any other
        // host the tap does nothing.
        if (getActivity() instanceof OnMediaInterfaceListener) {
            ((OnMediaInterfaceListener) getActivity()).navigateToWebView(feed);
        }
    }

    /** A post's images in the image viewer, on the one tapped. */
    @Override
    public void onClickImageItem(FeedModelOnMedia feed, int position) {
        FeedContent content = feed.getFeedContent();
        UserInfo poster = content.getUserInfo();
        // The viewer opens only when the post has a poster and at least one image.
        if (poster == null || content.getListImage() == null || content.getListImage().isEmpty()) return;
        // The viewer receives the poster's msisdn and name, the item type, the images and the
        // tapped index under these extra keys.
        startActivity(new Intent(requireContext(), OnMediaViewImageActivity.class)
                .putExtra("msisdn", poster.getMsisdn()).putExtra("name", poster.getName())
                .putExtra("item_type", content.getItemType()).putExtra("list_image", content.getListImage())
                .putExtra("position", position));
    }

    /** The like shows at once; the backend's counts follow (FeedBusiness.addUrlActionLike). */
    @Override
    public void onClickLikeFeed(FeedModelOnMedia feed) {
        FeedContent content = feed.getFeedContent();
        // Any isLike value other than 1 counts as not liked, so the tap becomes a like.
        boolean like = feed.getIsLike() != 1;
        feed.setIsLike(like ? 1 : 0);
        // The count moves by one and never drops below zero: an unlike at 0 stays 0, and a like at
        // 4 becomes 5.
        content.setCountLike(Math.max(0, content.getCountLike() + (like ? 1 : -1)));
        mAdapter.notifyDataSetChanged();
        // The request goes out after the local change. It carries the content's url, the base64
        // row id, the LIKE or UNLIKE action and the content.
        mFeedBusiness.addUrlActionLike(content.getUrl(), feed.getBase64RowId(),
                like ? FeedModelOnMedia.ActionLogApp.LIKE : FeedModelOnMedia.ActionLogApp.UNLIKE, content);
    }

    @Override
    public void onClickUser(UserInfo userInfo) {
        // Delegates to the msisdn form, so both entry points open the same chat.
        OnClickUser(userInfo.getMsisdn(), userInfo.getName());
    }

    @Override
    public void OnClickUser(String msisdn, String name) {
        if (getActivity() instanceof BaseSlidingFragmentActivity) {
            // Opens the existing thread with that number, or a new one. This happens only under a
            // BaseSlidingFragmentActivity.
            NavigateActivityHelper.navigateToChatDetail((BaseSlidingFragmentActivity) getActivity(),
                    mApplication.getMessageBusiness().findExistingOrCreateNewThread(msisdn));
        }
    }

    @Override
    public void onClickSuggestFriend(UserInfo userInfo) {
        // Only marks the user as added and redraws the feed; no request is sent from here.
        userInfo.setAddFriend(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyFeedOnMedia(boolean isNewFeed, boolean isDrawCurrent) {
        // Both notifications simply redraw the whole feed from the adapter's list.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPostFeed(FeedModelOnMedia feedModelOnMedia) {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }
}
