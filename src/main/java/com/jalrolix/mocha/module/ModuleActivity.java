/*
 * Host activity that shows one module screen, chosen by the integer TYPE extra of the launching
 * intent, and passes feed, video, movie and stranger-music actions from that screen on to other
 * activities. onCreate packs the intent extras into a bundle. It then either reuses a fragment the
 * fragment manager restored under the tab-id tag, or calls goNextTab, which builds the fragment,
 * merges the bundle into its arguments and adds it on the UI thread. mFragment and currentTabId
 * record the shown screen, and results from room creation go back to mFragment when it is a
 * StrangerMusicFragment. mApp is assigned in onCreate, and most navigation methods depend on it.
 */
package com.jalrolix.mocha.module;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.activity.OnMediaActivityNew;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.MusicBusiness;
import com.jalrolix.mocha.database.model.MediaModel;
import com.jalrolix.mocha.database.model.StrangerMusic;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.fragment.musickeeng.StrangerMusicFragment;
import com.jalrolix.mocha.fragment.onmedia.OnMediaHotFragment;
import com.jalrolix.mocha.helper.BackStackHelper;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.listeners.OnMediaInterfaceListener;
import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.keeng.fragment.home.MusicHomeFragment;
import com.jalrolix.mocha.module.keeng.utils.CrashUtils;
import com.jalrolix.mocha.module.movie.TabMovieFragmentV2;
import com.jalrolix.mocha.module.selfcare.fragment.SCHomeFragment;
import com.jalrolix.mocha.ui.tabvideo.tab.TabVideoFragmentV2;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

public class ModuleActivity extends BaseSlidingFragmentActivity implements OnMediaInterfaceListener {

    /**
     * Assigned in onCreate and null until then.
     */
    private ApplicationController mApp;
    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * The fragment added for this activity, or null when goNextTab received an unknown id.
     */
    protected Fragment mFragment;
    protected int currentTabId;

    /**
     * Maps a tab id to a new fragment: 15 MusicHomeFragment, 16 TabMovieFragmentV2, 12
     * TabVideoFragmentV2, 13 StrangerMusicFragment, 14 OnMediaHotFragment and 18 SCHomeFragment.
     * Any other id sets mFragment to null and adds nothing, leaving currentTabId unchanged.
     */
    public void goNextTab(int tabId, String deepLink, Bundle bundle) {
        switch (tabId) {
            case 15:
                mFragment = MusicHomeFragment.newInstance();
                break;
            case 16:
                mFragment = TabMovieFragmentV2.newInstance();
                break;
            case 12:
                mFragment = TabVideoFragmentV2.newInstance();
                break;
            case 13:
                mFragment = StrangerMusicFragment.newInstance();
                break;
            case 14:
                mFragment = OnMediaHotFragment.newInstance();
                break;
            case 18:
                mFragment = SCHomeFragment.newInstance();
                break;
            default:
                mFragment = null;
                break;
        }

        // Only a known tab updates currentTabId and gets added to the layout.
        if (mFragment != null) {
            currentTabId = tabId;
            try {
                // Arguments can be set only before the fragment is attached. When newInstance
                // already supplied arguments, putAll merges the bundle in and overwrites keys both
                // share; for example, an existing TYPE is replaced by the intent's TYPE.
                if (!mFragment.isAdded() && bundle != null) {
                    if (mFragment.getArguments() == null) {
                        mFragment.setArguments(bundle);
                    } else {
                        mFragment.getArguments().putAll(bundle);
                    }
                }
            } catch (IllegalStateException ex) {
                // Failures while setting arguments are logged, and the fragment is still added,
                // possibly without the extras.
                CrashUtils.logCrash(TAG, ex);
            } catch (RuntimeException ex) {
                CrashUtils.logCrash(TAG, ex);
            } catch (Exception e) {
                CrashUtils.logCrash(TAG, e);
            }

            replaceFragment(currentTabId, mFragment);
        }
    }

    /**
     * Posts the transaction to the UI thread; when called on that thread already, runOnUiThread
     * runs it at once.
     */
    public void replaceFragment(final int tabId, final Fragment fragment) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                transactionFragment(tabId, fragment);
            }
        });
    }

    public void transactionFragment(int tabId, Fragment fragment) {
        try {
            // Adds rather than replaces, tagging the fragment with the tab id as a string so that
            // onCreate can find it after recreation. commitAllowingStateLoss avoids the exception
            // a plain commit throws after state is saved, at the risk of losing the change.
            getSupportFragmentManager().beginTransaction().disallowAddToBackStack().
                    setCustomAnimations(
                            R.anim.activity_right_to_left_enter,
                            R.anim.activity_right_to_left_exit
                    )
                    .add(R.id.tabContent, fragment, String.valueOf(tabId))
                    .commitAllowingStateLoss();
        } catch (RuntimeException ex) {
            CrashUtils.logCrash(TAG, ex);
        } catch (Exception e) {
            CrashUtils.logCrash(TAG, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (ApplicationController) getApplication();
        setContentView(R.layout.activity_module);

        // Example: TYPE 16, POSITION 2 and id "abc" give a bundle {TYPE:16, POSITION:2,
        // DATA:"abc"} and a TabMovieFragmentV2 tagged "16". A missing TYPE reads as 0, which
        // goNextTab ignores, so nothing is shown.
        Intent intent = getIntent();
        int tabId = intent.getIntExtra("TYPE", 0);
        int position = intent.getIntExtra("POSITION", 0);
        String deepLink = intent.getStringExtra("id");
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", tabId);
        bundle.putInt("POSITION", position);
        bundle.putString("DATA", deepLink);
        // After recreation the fragment manager has already restored the added fragment, so
        // finding it by tag avoids adding a second copy on top of it.
        Fragment restored = savedInstanceState == null ? null
                : getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId));
        if (restored != null) {
            mFragment = restored;
            currentTabId = tabId;
        } else {
            goNextTab(tabId, deepLink, bundle);
        }

    }

    @Override
    public void navigateToWebView(FeedModelOnMedia feedModel) {
        NavigateActivityHelper.navigateToWebView(this, feedModel);
    }

    @Override
    public void navigateToVideoView(FeedModelOnMedia feedModel) {
        // The conversion can return null, and in that case no video screen opens.
        Video video = Video.convertFeedContentToVideo(feedModel.getFeedContent());
        if (video == null)
            return;
        mApp.getApplicationComponent().providesUtils().openVideoDetail(this, video);
    }

    @Override
    public void navigateToComment(FeedModelOnMedia feedModel) {
        // The feed business decides whether the detail screen offers the copy menu.
        boolean showMenuCopy = mApp.getFeedBusiness().checkFeedToShowMenuCopy(feedModel);
        NavigateActivityHelper.navigateToOnMediaDetail(this, feedModel.getFeedContent().getUrl(), OnMediaActivityNew.TYPE_COMMENT, 0, showMenuCopy);
    }

    @Override
    public void navigateToAlbum(FeedModelOnMedia feedModel) {
        mApp.getFeedBusiness().setFeedPlayList(feedModel);
        NavigateActivityHelper.navigateToOnMediaDetail(this, feedModel.getFeedContent().getUrl(), 8, -1, false);
    }

    @Override
    public void navigateToListShare(String idOrigin) {
        NavigateActivityHelper.navigateToOnMediaLikeOrShare(this, idOrigin, false);
    }

    @Override
    public void navigateToProcessLink(FeedModelOnMedia feedModel) {
        Utilities.processOpenLink(mApp, this, feedModel.getFeedContent().getLink(), true);
    }

    @Override
    public void navigateToMovieView(FeedModelOnMedia feedModel) {
        // With no feed or no feed content there is nothing to open.
        if (feedModel == null || feedModel.getFeedContent() == null)
            return;
        // Content that converts to a Movie is played in the app; otherwise its link is opened
        // instead.
        Movie currentMovie = FeedContent.convert2Movie(feedModel.getFeedContent());
        if (currentMovie != null) {
            playMovies(currentMovie);
        } else {
            //Link
            Utilities.processOpenLink(mApp, this, feedModel.getFeedContent().getLink());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the waiting-for-result flag before delegating, whatever the outcome.
        setActivityForResult(false);
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; cancelled or empty results are
        // ignored.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    // write post on media
                    case 1027: {
                        boolean editSucess = data.getBooleanExtra("EDIT_SUCCESS", false);
                        boolean postSucess = data.getBooleanExtra("POST_SUCCESS", false);
                        // An edit notifies with false as the second argument, while a post, or a
                        // result flagging neither, notifies with true.
                        if (editSucess) {
                            mApp.getFeedBusiness().notifyNewFeed(true, false);
                        } else if (postSucess) {
                            mApp.getFeedBusiness().notifyNewFeed(true, true);
                        } else {
                            mApp.getFeedBusiness().notifyNewFeed(true, true);
                        }
                    }
                    break;
                    // song picked
                    case 1035:
                        // The picked song arrives as a Serializable extra and is used to create a
                        // new stranger-music room.
                        MediaModel songModel = (MediaModel) data
                                .getSerializableExtra("song_object");
                        handlerPostStrangerMusic(songModel, false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void handlerPostStrangerMusic(MediaModel songModel, boolean confide) {//tạo phòng mới
        // Both callback paths below hide the loading dialog shown here.
        showLoadingDialog(null, getString(R.string.waiting));
        MusicBusiness.onCreateStrangerRoomListener listener = new MusicBusiness.onCreateStrangerRoomListener() {
            @Override
            public void onResponse(ArrayList<StrangerMusic> list) {
                hideLoadingDialog();
                // On success the confide selection is reset to false, and if the shown fragment is
                // a StrangerMusicFragment it receives the new list; the instanceof check also
                // skips a null fragment.
                mApp.getMusicBusiness().setSelectedConfide(false);
                if (mFragment != null && mFragment instanceof StrangerMusicFragment) {
                    ((StrangerMusicFragment) mFragment).onChangeStrangerList(list);
                }
            }

            @Override
            public void onError(int errorCode) {
                hideLoadingDialog();
                // The music business turns the error code into a message, which is shown as a long
                // toast.
                String result = mApp.getMusicBusiness().getMessageErrorByErrorCode(errorCode, null, false);
                showToast(result, Toast.LENGTH_LONG);
            }
        };
        mApp.getMusicBusiness().createRoomStrangerMusic(songModel, listener);
    }

    @Override
    public void onBackPressed() {
        // When this activity is the last one in the back stack, back opens home instead of running
        // the default back handling.
        if (BackStackHelper.getInstance().checkIsLastInStack(getApplication(), ModuleActivity.class.getName())) {
            this.goToHome();
        } else {
            super.onBackPressed();
        }
    }
}
