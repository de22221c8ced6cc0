/*
 * Shows a swipeable pager of a user's profile images and, for the image on screen, fetches its
 * detail from the server to show like, comment and share counts, post time and likers. The image
 * list comes from saved state, the launching intent or the image profile business. It also lets
 * the user like, comment on, share, download or remove an image. onCreate calls getData, builds
 * the views and listeners, then requests detail for the first page; onPageSelected repeats that
 * request for each new page. Each reply goes through getModelFeed, which picks or builds
 * mFeedModel, and then drawFeedContent. currentPosition, listImage, mFeedModel and
 * currentListUserLike are shared by all of these paths. Removal runs overflow menu, then confirm
 * dialog, then onIconClickListener case 204, then either the UserApi avatar removal (answered in
 * onRemoveSuccess/onRemoveFail) or removeImageProfile.
 */
package com.jalrolix.mocha.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.telsalor.ads.AdsManager;
import com.jalrolix.mocha.adapter.PreviewImageProfileAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.ContactBusiness;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.business.ImageProfileBusiness;
import com.jalrolix.mocha.business.ReengAccountBusiness;
import com.jalrolix.mocha.common.api.user.UserApi;
import com.jalrolix.mocha.database.model.ImageProfile;
import com.jalrolix.mocha.database.model.ItemContextMenu;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.database.model.UserInfo;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.database.model.onmedia.RestAllFeedContent;
import com.jalrolix.mocha.helper.Config;
import com.jalrolix.mocha.helper.EventOnMediaHelper;
import com.jalrolix.mocha.helper.FileHelper;
import com.jalrolix.mocha.helper.ListenerHelper;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.OnMediaHelper;
import com.jalrolix.mocha.helper.PopupHelper;
import com.jalrolix.mocha.helper.TextHelper;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.helper.httprequest.ProfileRequestHelper;
import com.jalrolix.mocha.helper.images.ImageHelper;
import com.jalrolix.mocha.listeners.ClickListener;
import com.jalrolix.mocha.listeners.FeedOnMediaListener;
import com.jalrolix.mocha.listeners.InitDataListener;
import com.jalrolix.mocha.listeners.OnMediaInterfaceListener;
import com.jalrolix.mocha.restful.WSOnMedia;
import com.jalrolix.mocha.ui.PreviewPager;
import com.jalrolix.mocha.ui.dialog.BottomSheetListener;
import com.jalrolix.mocha.ui.dialog.BottomSheetMenu;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OnMediaViewImageActivity extends BaseSlidingFragmentActivity implements ClickListener.IconListener, InitDataListener,
        FeedOnMediaListener, UserApi.AvatarCallback,UserApi.RemoveAvatarCallback {
    private static final String TAG = "OnMediaViewImageActivity";
    private Animation animFadeIn, animFadeOut;
    private ReengAccountBusiness mAccountBusiness;
    private ImageProfileBusiness imageProfileBusiness;
    /**
     * Replaced wholesale in getData; if neither saved state nor intent supplies a list, it falls
     * back to the image profile business list, so it is non-null from then on.
     */
    private ArrayList<ImageProfile> listImage = new ArrayList<>();
    /**
     * Likers shown in the title under the counts; setLikeFeed trims it to two entries when the
     * current user is added.
     */
    private ArrayList<UserInfo> currentListUserLike = new ArrayList<>();
    private TextView mTvwName, mTvwLike, mTvwNumberImage, mTvwPeopleLike, mTvwComment, mTvwShare, mTvwTime;
    private PreviewPager mViewPager;
    private PreviewImageProfileAdapter mPreviewImageProfileAdapter;
    private ImageView mImgBack, mImgDownload, mImgOverFlow, mImgLike, mImgComment, mImgShare;
    private Resources mRes;
    private ApplicationController mApplication;
    private String mMsisdn, mName;
    private View mLayoutAb, mLayoutLikeShare;
    /**
     * Index of the page on screen. Detail responses compare their own page index against it to
     * drop replies that arrive after the user has swiped away.
     */
    private int currentPosition = 0;
    private WSOnMedia rest;
    private Handler mHandler;
    private FeedContent currentFeedContent;
    /**
     * isHideStatus records whether the top bar and like bar are faded out. showRemoveButton gates
     * the overflow menu. isViewMyImageProfile is set only when msisdn is the account's own jid.
     */
    private boolean isHideStatus = false, isViewMyImageProfile, isLoadingFeedContent = true, showRemoveButton = false;
    private EventOnMediaHelper eventOnMediaHelper;
    private String itemType;
    private FeedModelOnMedia mFeedModel;
    private FeedBusiness mFeedBusiness;
    private ContactBusiness contactBusiness;
    private static final long TIME_DELAY_SHOW = 2000l;

    /**
     * Chooses which feed business lookup getModelFeed uses (0, 1 or 2). getData always overwrites
     * the -1 start value; when the key is absent, both of its paths yield 0.
     */
    private int feedFrom = -1;
    private FrameLayout viewAds;

    /**
     * When true, removal goes through UserApi.removeAvatar keyed by the image time, and the last
     * remaining image cannot be removed.
     */
    private boolean isOpenProfile = false;
    /**
     * Created in onCreate, handed to every UserApi call, and disposed in onDestroy so pending
     * removals stop delivering callbacks to a destroyed activity.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Filled only by getAvatars from the URL config.
     */
    private String domainAvatar;

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so notifyFeedOnMedia reaches this activity only
        // while it is in the foreground.
        ListenerHelper.getInstance().addNotifyFeedOnMediaListener(this);
        // The same placement key is used in onCreate, onPause and onDestroy; all four must match
        // for resume, pause and dispose to act on the ad that was shown.
        AdsManager.resumeNativeAd("View_Image_Avatar_Native");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ListenerHelper.getInstance().removeNotifyFeedOnMediaListener(this);
        AdsManager.pauseNativeAd("View_Image_Avatar_Native");
    }

    @Override
    protected void onDestroy() {
        // Clears the feed map that getModelFeed may have added models to, so they do not outlive
        // this screen.
        mFeedBusiness.clearHashMapFeed();
        if(compositeDisposable != null) compositeDisposable.dispose();
        Log.i(TAG, "clear hashmapfeed");
        super.onDestroy();
        AdsManager.disposeNativeAd("View_Image_Avatar_Native");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeDisposable = new CompositeDisposable();
        setContentView(R.layout.activity_view_image_onmedia);
        changeStatusBar(true);
        // Order matters: initBusiness provides the businesses getData reads, and getData fills
        // listImage and currentPosition before drawView uses them; setViewListener comes after
        // drawView because it needs the adapter drawView creates.
        initBusiness();
        getData(savedInstanceState);
        // If app data is not ready yet, a loading dialog is shown until onDataReady posts initData
        // back to the main thread.
        if (mApplication.isDataReady()) {
            initData();
        } else {
            ListenerHelper.getInstance().addInitDataListener(this);
            showLoadingDialog(null, R.string.loading);
        }
        setViewComponent();
        drawView();
        setViewListener();
        // Captured so the reply can be discarded if the user has swiped to another page before it
        // arrives.
        final int firstPosition = currentPosition;
        // Precondition: listImage must contain an entry at currentPosition, otherwise get throws
        // here.
        rest.getImageDetail(listImage.get(currentPosition).getIdServerString(), mMsisdn, itemType, new OnMediaInterfaceListener.GetListFeedContentListener() {
            @Override
            public void onGetListFeedContent(RestAllFeedContent result) {
                Log.i(TAG, "onResponse");
                if (firstPosition != currentPosition) return;
                isLoadingFeedContent = false;
                currentFeedContent = result.getFeedContent();
                // With no feed content, mFeedModel stays null, so the like, comment and share
                // handlers show an error toast instead of acting.
                if (currentFeedContent == null) {
                    return;
                }
                currentFeedContent.setItemType(itemType);
                currentListUserLike = result.getUserLikes();
                // drawFeedContent reads mFeedModel, not the raw reply, so getModelFeed must run
                // first.
                getModelFeed(result);
                drawFeedContent(currentListUserLike);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the counts keep whatever was drawn before.
                Log.i(TAG, "onErrorResponse");
            }
        });
        // set color status bar
        Window window = this.getWindow();
        // setStatusBarColor only takes effect when translucent status is off and the window draws
        // system bar backgrounds, hence the two flag changes first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // change the status bar color
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        // viewAds is found in setViewComponent, so this must run after it.
        AdsManager.showNativeSmallAd(OnMediaViewImageActivity.this, "View_Image_Avatar_Native", viewAds.getId());
    }

    /**
     * Sets mFeedModel for the current reply. When needAddToHashMap is true it always builds a new
     * model from the reply and registers it with the feed business. Otherwise it looks up an
     * existing model chosen by feedFrom: by url for 0 or 1, or the profile process model for 2.
     * Any other value leaves mFeedModel at the null set by onCreate or onPageSelected. Example:
     * feedFrom 1 and the lookup misses, so a model is built and needAddToHashMap becomes true.
     */
    private void getModelFeed(RestAllFeedContent result) {
        if (needAddToHashMap) {
            FeedModelOnMedia feedModel = new FeedModelOnMedia();
            feedModel.setFeedContent(result.getFeedContent());
            feedModel.setIsLike(result.getIsLike());
            feedModel.setIsShare(result.getIsShare());
            mFeedBusiness.addFeedToHashMap(feedModel);
            mFeedModel = feedModel;
        } else {
            switch (feedFrom) {
                case 0:
                    mFeedModel = mFeedBusiness.getFeedModelFromUrl(result.getFeedContent().getUrl());
                    break;
                case 1:
                    mFeedModel = mFeedBusiness.getFeedProfileFromUrl(result.getFeedContent().getUrl());
                    break;
                case 2:
                    mFeedModel = mFeedBusiness.getFeedProfileProcess();
                    break;
                default:
                    break;
            }
            if (mFeedModel == null) {
                // Once flipped, the flag stays true for the rest of the activity, so later pages
                // skip the lookup and onClickCommentFeed sends feed_from 3.
                needAddToHashMap = true;
                FeedModelOnMedia feedModel = new FeedModelOnMedia();
                feedModel.setFeedContent(result.getFeedContent());
                feedModel.setIsLike(result.getIsLike());
                feedModel.setIsShare(result.getIsShare());
                mFeedBusiness.addFeedToHashMap(feedModel);
                mFeedModel = feedModel;
            }
        }
    }

    /**
     * Draws from the model's content, so counts and like state come from a model that may already
     * be cached in the feed business. It also re-enables the actions that onPageSelected disabled.
     */
    private void drawFeedContent(ArrayList<UserInfo> listUserLike) {
        if (mFeedModel == null) return;
        FeedContent feedContent = mFeedModel.getFeedContent();
        if (feedContent == null) return;
        setEnableImageAction(true);
        // A stamp of 0 means no post time, so the time label is hidden.
        if (feedContent.getStamp() != 0) {
            mTvwTime.setVisibility(View.VISIBLE);
            // The relative time is corrected by the business's server time delta.
            mTvwTime.setText(TimeHelper.caculateTimeFeed(mApplication, feedContent.getStamp(),
                    mFeedBusiness.getDeltaTimeServer()));
        } else mTvwTime.setVisibility(View.GONE);
        // text like, comment, share
        String likeText = Utilities.shortenLongNumber(feedContent.getCountLike());
        String commentText = Utilities.shortenLongNumber(feedContent.getCountComment());
        String shareText = Utilities.shortenLongNumber(feedContent.getCountShare());
        mTvwLike.setText(likeText);
        mTvwComment.setText(commentText);
        mTvwShare.setText(shareText);
        // isLike 1 means the current user has liked this item; any other value draws the unliked
        // icon.
        if (mFeedModel.getIsLike() == 1) {
            mImgLike.setBackgroundResource(R.drawable.ic_onmedia_like_press);
        } else {
            mImgLike.setBackgroundResource(R.drawable.ic_onmedia_like);
        }
        // title nguoi like
        String strLike = OnMediaHelper.getTitleLikeInHtml(feedContent.getCountLike(), listUserLike, mApplication, "#FFFFFF");
        mTvwPeopleLike.setText(TextHelper.fromHtml(strLike));
    }

    private void setViewListener() {
        mViewPager.addOnPageChangeListener(onPageChangeListener);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mImgOverFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only list-owning cases set showRemoveButton in getData; otherwise the overflow
                // icon does nothing.
                if (!showRemoveButton) return;
                // Rebuilt on every click; initBottomSheet clears the list first, so items do not
                // pile up.
                initBottomSheet();
                BottomSheetMenu menu = new BottomSheetMenu(OnMediaViewImageActivity.this, true);
                menu.setListItem(mOverFlowItems).setListener(new BottomSheetListener() {
                    @Override
                    public void onItemClick(int id, Object item) {
                        switch (id) {
                            // 241 is the id initBottomSheet gives the delete item.
                            case 241:
                                if (currentPosition > listImage.size() || listImage.get(currentPosition) == null) {
                                    return;
                                }
                                // A profile opened this way must keep at least one avatar.
                                if (isOpenProfile && listImage.size() == 1) {
                                    showToast(R.string.must_keep_one_avatar);
                                    return;
                                }
                                String yes = getString(R.string.yes);
                                String no = getString(R.string.no);
                                String title = getString(R.string.remove_image_profile_title);
                                String message = getString(R.string.remove_image_profile_msg);
                                // Uses this activity as the confirm listener with id 204; the
                                // removal itself runs in onIconClickListener case 204.
                                PopupHelper.getInstance().showDialogConfirm(OnMediaViewImageActivity.this, title,
                                        message, yes, no, OnMediaViewImageActivity.this, null, 204);
                                break;
                        }
                    }
                }).show();
            }
        });

        mPreviewImageProfileAdapter.setImageClickListener(new PreviewImageProfileAdapter.ImageClickListener() {
            @Override
            public void onClickImage() {
                Log.i(TAG, "isonclick");
                // Tapping the image toggles the overlay bars.
                if (isHideStatus) {
                    showStatusBar();
                } else hideStatusBar(true);
            }
        });
        mImgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "click like");
                onClickLikeFeed();
            }
        });
        mImgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "click commnt");
                onClickCommentFeed();
            }
        });
        mImgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "click share");
                onClickShareFeed();
            }
        });
        mImgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads the image on screen: it copies the local file if one is known,
                // otherwise it loads the URL through Glide and saves the bitmap.
                ImageProfile imageProfile = listImage.get(currentPosition);
                if (imageProfile == null || TextUtils.isEmpty(imageProfile.getImageUrl())) {
                    showToast(R.string.e601_error_but_undefined);
                    return;
                }
                if (!TextUtils.isEmpty(imageProfile.getImagePathLocal())) {
                    saveImageToGallery(imageProfile.getImagePathLocal());
                } else {
                    // The load is tied to the application context, so it keeps going even if this
                    // activity finishes.
                    Glide.with(mApplication)
                            .asBitmap()
                            .load(imageProfile.getImageUrl())
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    // Returning false leaves failure handling to Glide's normal
                                    // flow; no toast is shown here.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    if (bitmap != null) {
                                        String name = "image_mocha__" + System.currentTimeMillis() + ".jpg";
                                        ImageHelper.saveBitmapToGallery(OnMediaViewImageActivity.this, name, bitmap, mApplication);
                                    } else {
                                        showToast(R.string.e601_error_but_undefined);
                                    }
                                    // Returning false lets Glide still deliver the resource to its
                                    // target after the bitmap has been saved here.
                                    return false;
                                }
                            }).into(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL);
                }
            }
        });

        mTvwPeopleLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The likers screen is keyed by the content url, so it needs loaded feed content.
                if (currentFeedContent == null || TextUtils.isEmpty(currentFeedContent.getUrl()))
                    return;
                NavigateActivityHelper.navigateToOnMediaLikeOrShare(OnMediaViewImageActivity.this,
                        currentFeedContent.getUrl(), true);
            }
        });
    }

    /**
     * Copies a local image into the gallery folder under a timestamped name, then asks FileHelper
     * to refresh the gallery so the copy becomes visible. Errors during the copy are logged and
     * shown as a toast.
     */
    private void saveImageToGallery(String path) {
        File file = new File(path);
        if (!file.exists()) {
            showToast(R.string.e601_error_but_undefined);
            return;
        }
        File folder = new File(Config.Storage.GALLERY_MOCHA);
        // Creates the whole folder path if it is missing.
        if (!folder.exists()) folder.mkdirs();
        String fileName = "image_mocha__" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(folder, fileName);
        // The millisecond timestamp makes a clash unlikely; an existing file is still reported
        // rather than overwritten.
        if (imageFile.exists()) {
            showToast(R.string.file_exist);
        } else {
            FileInputStream fis = null;
            // The out-stream of saved file.
            FileOutputStream fos = null;
            try {
                // Allocate in-stream with input file
                fis = new FileInputStream(file);
                // Allocate out-stream with output file
                fos = new FileOutputStream(imageFile);
                // Read from the input and write to the output stream
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of file, which ends the loop; each chunk of up to 1024
                // bytes is written out with its exact length.
                while ((length = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                showToast(R.string.sticker_download_done);
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
                showToast(R.string.e601_error_but_undefined);
            } finally {
                // Each stream is closed separately, so a failure closing one still lets the other
                // close.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        Log.e(TAG, "Exception", e);
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        Log.e(TAG, "Exception", e);
                    }
                }
            }
            // refresh gallery
            FileHelper.refreshGallery(mApplication, imageFile);
        }
    }

    /**
     * Disabled in onPageSelected while a page's detail loads, and enabled again by
     * drawFeedContent.
     */
    private void setEnableImageAction(boolean enable) {
        mImgLike.setEnabled(enable);
        mImgComment.setEnabled(enable);
        mImgShare.setEnabled(enable);
    }

    /**
     * Needs loaded feed content. It passes this activity as the icon listener, whose
     * onIconClickListener handles ids 192, 193 and 215.
     */
    private void onClickShareFeed() {
        if (mFeedModel == null || mFeedModel.getFeedContent() == null) {
            showToast(R.string.e601_error_but_undefined);
            return;
        }
        eventOnMediaHelper.showPopupContextMenuShare(mFeedModel, this);
    }

    /**
     * Opens the comment screen for the current content, passing its url and the content object.
     */
    private void onClickCommentFeed() {
        if (mFeedModel == null || mFeedModel.getFeedContent() == null) {
            showToast(R.string.e601_error_but_undefined);
            return;
        }
        FeedContent feedContent = mFeedModel.getFeedContent();
        Intent intent = new Intent(mApplication, OnMediaActivityNew.class);
        intent.putExtra("type_fragment", 9);
        intent.putExtra("feed_type", 3);
        intent.putExtra("data", feedContent.getUrl());
        intent.putExtra("content_data", feedContent);
        // feed_from 3 marks a model this activity added to the feed hash map itself; otherwise the
        // original source is forwarded.
        if(needAddToHashMap){
            intent.putExtra("feed_from", 3);
        } else {
            intent.putExtra("feed_from", feedFrom);
        }
        startActivity(intent, true);
    }

    /**
     * Optimistic toggle: the UI and counts change first through setLikeFeed, then the action is
     * handed to the feed business. Example: isLike 1 gives type UNLIKE and setLikeFeed(false), so
     * the count drops by one.
     */
    private void onClickLikeFeed() {
        if (mFeedModel == null || mFeedModel.getFeedContent() == null) {
            showToast(R.string.e601_error_but_undefined);
            return;
        }
        FeedContent feedContent = mFeedModel.getFeedContent();
        // kiem tra mang
        if (!NetworkHelper.isConnectInternet(this)) {
            showToast(R.string.no_connectivity_check_again);
        } else {
            boolean isLike;
            if (mFeedModel.getIsLike() == 1) {
                isLike = true;
            } else {
                isLike = false;
            }
            FeedModelOnMedia.ActionLogApp type = isLike ? FeedModelOnMedia.ActionLogApp.UNLIKE : FeedModelOnMedia.ActionLogApp.LIKE;
            setLikeFeed(!isLike);
            mFeedBusiness.addUrlActionLike(feedContent.getUrl(), mFeedModel.getBase64RowId(),
                    type, mFeedModel.getFeedContent());
        }
    }

    /**
     * Applies a like or unlike to the local model and redraws the count and likers title without
     * waiting for the server. A like sets isLike 1, adds 1 and puts the current user first; an
     * unlike sets 0, subtracts 1 and removes the user from the list.
     */
    private void setLikeFeed(boolean presetLike) {
        // set lai count
        FeedContent feedContent = mFeedModel.getFeedContent();
        int dataLike;

        if (presetLike) {
            mFeedModel.setIsLike(1);
            dataLike = 1;
            mImgLike.setBackgroundResource(R.drawable.ic_onmedia_like_press);
        } else {
            mFeedModel.setIsLike(0);
            dataLike = -1;
            mImgLike.setBackgroundResource(R.drawable.ic_onmedia_like);
        }
        // The count is adjusted by exactly one in either direction, with no bounds check.
        feedContent.setCountLike(feedContent.getCountLike() + dataLike);
        // cap nhat list user
        int currentUserPos = -1;
        if (presetLike) {
            currentListUserLike.add(0, new UserInfo(mAccountBusiness.getJidNumber(), mAccountBusiness.getUserName()));
            // Keeps only the first two. Example: [A, B] after a like becomes [me, A, B] and is
            // trimmed to [me, A].
            if (currentListUserLike.size() > 2) {
                ArrayList<UserInfo> list = new ArrayList<>();
                UserInfo user1 = currentListUserLike.get(0);
                list.add(0, user1);
                UserInfo user2 = currentListUserLike.get(1);
                list.add(1, user2);
                currentListUserLike = list;
            }
        } else {
            // tim xem user co trong mang like hay khong
            if (currentListUserLike.size() == 0) {
                Log.i(TAG, "Loi roi, size phai khac 0");
            } else if (currentListUserLike.size() == 1) {
                // A single entry is assumed to be the current user and is cleared without checking
                // its msisdn.
                currentListUserLike.clear();
            } else if (currentListUserLike.size() == 2) {
                // With two entries, only the one whose msisdn equals the account jid is removed;
                // if neither matches, the list is unchanged.
                for (int i = 0; i < currentListUserLike.size(); i++) {
                    if (currentListUserLike.get(i).getMsisdn().equals(mAccountBusiness.getJidNumber())) {
                        currentUserPos = i;
                        break;
                    }
                }
                if (currentUserPos != -1) {
                    currentListUserLike.remove(currentUserPos);
                }
            } else {
                Log.i(TAG, "Loi roi, size phai < 3");
            }
        }
        // Only the title and like count are redrawn here; the time and other counts stay as they
        // were.
        String strLike = OnMediaHelper.getTitleLikeInHtml(feedContent.getCountLike(), currentListUserLike, mApplication, "#FFFFFF");
        mTvwPeopleLike.setText(TextHelper.fromHtml(strLike));
        mTvwLike.setText(Utilities.shortenLongNumber(feedContent.getCountLike()));
    }


    /**
     * Sets the name, page counter and pager. Any non-negative feedFrom forces the adapter out of
     * own-image mode; only a negative value lets isViewMyImageProfile through.
     */
    private void drawView() {
        mTvwName.setText(mName);
        // Evaluated left to right, so the int addition happens before string joining. Example:
        // position 2 of 5 gives 2+1, then "3/5".
        String numberText = currentPosition + 1 + "/" + listImage.size();
        mTvwNumberImage.setText(numberText);
        mPreviewImageProfileAdapter = new PreviewImageProfileAdapter(mApplication, listImage);
        mViewPager.setAdapter(mPreviewImageProfileAdapter);
        mViewPager.setCurrentItem(currentPosition);

        if (feedFrom >= 0) {
            mPreviewImageProfileAdapter.setViewMyImage(false);
        } else {
            mPreviewImageProfileAdapter.setViewMyImage(isViewMyImageProfile);
        }
    }

    /**
     * Items for the overflow bottom sheet, filled by initBottomSheet before each show.
     */
    private ArrayList<ItemContextMenu> mOverFlowItems = new ArrayList<>();

    /**
     * The sheet has a single delete entry with id 241, which the overflow click handler matches.
     */
    private void initBottomSheet() {
        mOverFlowItems.clear();
        String imageLocalDelete = mRes.getString(R.string.delete);
        int imageResId = R.drawable.ic_bottom_delete_img;
        ItemContextMenu itemContextMenu = new ItemContextMenu(mApplication, imageLocalDelete, imageResId, null, 241);
        mOverFlowItems.add(itemContextMenu);
    }

    /**
     * Must run before getData, which reads mAccountBusiness and imageProfileBusiness. mHandler is
     * created on the main thread here, so onDataReady's posts run there.
     */
    private void initBusiness() {
        mApplication = (ApplicationController) getApplication();
        mAccountBusiness = mApplication.getReengAccountBusiness();
        imageProfileBusiness = mApplication.getImageProfileBusiness();
        mFeedBusiness = mApplication.getFeedBusiness();
        contactBusiness = mApplication.getContactBusiness();
        mRes = getResources();
        rest = new WSOnMedia(mApplication);
        mHandler = new Handler();
        eventOnMediaHelper = new EventOnMediaHelper(this);
        animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The bars are made visible when the fade-in starts, so the fade itself can be
                // seen.
                mLayoutAb.setVisibility(View.VISIBLE);
                mLayoutLikeShare.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animFadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The bars are set to GONE only after the fade-out ends, so it plays fully and
                // then the bars stop taking space and taps.
                mLayoutAb.setVisibility(View.GONE);
                mLayoutLikeShare.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });


    }

    /**
     * For each newly selected page, this clears the previous page's model and likers, updates the
     * counter, disables the actions and requests that page's detail. Replies are handled the same
     * way as in onCreate.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(final int i) {
            // Cleared so that actions tapped before the reply arrives show an error instead of
            // acting on the previous image's feed.
            mFeedModel = null;
            currentListUserLike = new ArrayList<>();
            currentPosition = i;
            String numberText = i + 1 + "/" + listImage.size();
            mTvwNumberImage.setText(numberText);
            setEnableImageAction(false);
            // get feed content neu co
            currentFeedContent = null;
            rest.getImageDetail(listImage.get(i).getIdServerString(), mMsisdn, itemType, new OnMediaInterfaceListener.GetListFeedContentListener() {
                @Override
                public void onGetListFeedContent(RestAllFeedContent result) {
                    Log.i(TAG, "onResponse");
                    // Drops a stale reply. Example: swiping 0 to 1 to 2 quickly, a late reply for
                    // page 1 is ignored because currentPosition is 2.
                    if (i != currentPosition) return;
                    isLoadingFeedContent = false;
                    currentFeedContent = result.getFeedContent();
                    if (currentFeedContent == null) {
                        return;
                    }
                    currentFeedContent.setItemType(itemType);
                    currentListUserLike = result.getUserLikes();
                    getModelFeed(result);
                    drawFeedContent(currentListUserLike);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the actions stay disabled for this page.
                    Log.e(TAG, "VolleyError", error);
                }
            });
        }

        @Override
        public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Binds the views the other methods use; the time label stays hidden until drawFeedContent
     * sees a non-zero stamp.
     */
    private void setViewComponent() {
        mViewPager = (PreviewPager) findViewById(R.id.viewpager_preview_image);
        viewAds = findViewById(R.id.ads);
        // abbar
        mLayoutAb = findViewById(R.id.layout_ab_view_img);
        mLayoutLikeShare = findViewById(R.id.layout_view_image_like_share);
        mImgBack = findViewById(R.id.img_ab_back);
        mImgDownload = findViewById(R.id.img_ab_download);
        mImgOverFlow = findViewById(R.id.img_ab_overflow);
        mTvwName = findViewById(R.id.tvw_ab_title);
        mTvwNumberImage = findViewById(R.id.tvw_ab_number_image);
        // like,comment,share
        mTvwTime = findViewById(R.id.tvw_ab_time);
        mTvwTime.setVisibility(View.GONE);
        mTvwPeopleLike = findViewById(R.id.tvw_title_like);
        mTvwLike = findViewById(R.id.tvw_number_like);
        mTvwComment = findViewById(R.id.tvw_number_comment);
        mTvwShare = findViewById(R.id.tvw_number_share);
        mImgLike = findViewById(R.id.img_like_feed);
        mImgComment = findViewById(R.id.img_comment_feed);
        mImgShare = findViewById(R.id.img_share_feed);
        mTvwTime.setVisibility(View.GONE);

    }

    /**
     * True when more than one image is shown or after a failed lookup; it makes getModelFeed
     * always build its own model.
     */
    private boolean needAddToHashMap = false;

    /**
     * Restores state from the bundle when recreating, otherwise from the intent, using the keys
     * onSaveInstanceState writes. Preconditions: msisdn must be non-null and listImage must end up
     * non-empty, because both are dereferenced below.
     */
    private void getData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("position");
            mName = savedInstanceState.getString("name");
            mMsisdn = savedInstanceState.getString("msisdn");
            listImage = (ArrayList<ImageProfile>) savedInstanceState.getSerializable("list_image");
            itemType = savedInstanceState.getString("item_type");
            feedFrom = savedInstanceState.getInt("feed_from");
            isOpenProfile = savedInstanceState.getBoolean("isOpenProfile");
        } else {
            currentPosition = getIntent().getIntExtra("position", 0);
            mName = getIntent().getStringExtra("name");
            mMsisdn = getIntent().getStringExtra("msisdn");
            listImage = (ArrayList<ImageProfile>) getIntent().getSerializableExtra("list_image");
            itemType = getIntent().getStringExtra("item_type");
            feedFrom = getIntent().getIntExtra("feed_from", 0);
            isOpenProfile = getIntent().getBooleanExtra("isOpenProfile", false);
            // item_type must be present in the intent, since equals is called on it.
            if (itemType.equals("profile_avatar") && isOpenProfile) {
                // getAvatars only stores the configured image domain.
                getAvatars(mMsisdn);
            }
        }
        if (listImage == null) {
            // A list taken from the business is shown with the remove option.
            listImage = imageProfileBusiness.getImageProfileList();
            showRemoveButton = true;
        }
        if (mMsisdn.equals(mAccountBusiness.getJidNumber())) {
            isViewMyImageProfile = true;
            // For one's own images, the first image's type decides: type 1 outside the
            // isOpenProfile flow hides removal, type 0 or isOpenProfile shows it, and any other
            // type keeps the earlier value.
            if (listImage.get(0).getTypeImage() == 1 && !isOpenProfile) {
                showRemoveButton = false;
            } else if (listImage.get(0).getTypeImage() == 0 || isOpenProfile) {
                showRemoveButton = true;
            }
        }
        // Example: three images means needAddToHashMap is true from the start, so every page gets
        // a freshly built model.
        if (listImage.size() > 1) {
            needAddToHashMap = true;
        }
        Log.i(TAG, "name: " + mName + " | jid: " + mMsisdn + " | pos: " + currentPosition + " | itemType: " + itemType + " | showRemove: "
                + showRemoveButton + " | isViewMyProfile: " + isViewMyImageProfile);
    }

    /**
     * Reads the configured image domain into domainAvatar; the msisdn argument is not read here.
     */
    private void getAvatars(String msisdn) {
        domainAvatar = UrlConfigHelper.getInstance(mApplication).getConfigDomainImage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in getData.
        outState.putInt("position", currentPosition);
        outState.putBoolean("isOpenProfile", isOpenProfile);
        outState.putString("name", mName);
        outState.putString("msisdn", mMsisdn);
        outState.putSerializable("list_image", listImage);
        outState.putString("item_type", itemType);
        outState.putInt("feed_from", feedFrom);
        super.onSaveInstanceState(outState);
    }

    /**
     * Posted through mHandler so hideLoadingDialog and initData run on the main thread, whichever
     * thread the data listener calls from.
     */
    @Override
    public void onDataReady() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDialog();
                    initData();
                }
            });
        }
    }

    private void initData() {
    }

    /**
     * Handles menu and dialog choices by id: 192 shares now, 193 opens status writing, 215 opens
     * the url's list screen, and 204 removes the image on screen after confirmation.
     */
    @Override
    public void onIconClickListener(View view, Object entry, int menuId) {
        switch (menuId) {
            case 192:
                handleShareNow((FeedModelOnMedia) entry);
                break;
            case 193:
                handleWriteStatus((FeedModelOnMedia) entry);
                break;
            case 215:
                FeedModelOnMedia feedModel = (FeedModelOnMedia) entry;
                if (!TextUtils.isEmpty(feedModel.getFeedContent().getUrl())) {
                    NavigateActivityHelper.navigateToOnMediaLikeOrShare(OnMediaViewImageActivity.this,
                            feedModel.getFeedContent().getUrl(), false);
                }
                break;
            case 204:
                final ImageProfile imageProfile = listImage.get(currentPosition);
                // In the isOpenProfile flow, removal is keyed by the image time; a time of 0 or a
                // missing image goes straight to onRemoveFail.
                if (isOpenProfile) {
                    if(imageProfile != null && imageProfile.getTime() != 0) {
                        // The result comes back through this activity's RemoveAvatarCallback as
                        // onRemoveSuccess or onRemoveFail.
                        mApplication.getApplicationComponent().provideUserApi().removeAvatar(compositeDisposable,
                                String.valueOf(imageProfile.getTime()),this);
                    } else {
                        onRemoveFail("");
                    }
                } else {
                    removeImageProfile(imageProfile, currentPosition);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes an album image on the server, then deletes it locally and reloads the list from the
     * business. The parameter shadows the field, so the field is reached through
     * OnMediaViewImageActivity.this.
     */
    private void removeImageProfile(final ImageProfile imageProfile, final int currentPosition) {
        if (imageProfile == null) {
            return;
        }
        if (!NetworkHelper.isConnectInternet(OnMediaViewImageActivity.this)) {
            showToast(getString(R.string.error_internet_disconnect), Toast.LENGTH_SHORT);
            return;
        }

        mAccountBusiness.getCurrentAccount();
        showLoadingDialog("", R.string.processing);
        ProfileRequestHelper.onResponseRemoveImageProfileListener removeImageProfileListener = new ProfileRequestHelper
                .onResponseRemoveImageProfileListener() {
            @Override
            public void onResponse() {
                showToast(R.string.remove_image_profile_response);
                hideLoadingDialog();
                imageProfileBusiness.deleteImageProfile(imageProfile, currentPosition);
                listImage = imageProfileBusiness.getImageProfileList();
                // If the list is now empty, there is nothing to show, so the screen closes.
                if (listImage.size() <= 0) {
                    onBackPressed();
                    return;
                }
                // Steps back when at or past the new last index. Example: 3 images at index 2
                // leaves size 2 and moves to 1; index 0 stays 0.
                if (OnMediaViewImageActivity.this.currentPosition >= listImage.size() - 1 && OnMediaViewImageActivity.this.currentPosition > 0) {
                    OnMediaViewImageActivity.this.currentPosition--;
                }
                mPreviewImageProfileAdapter.setListImage(listImage);
                mPreviewImageProfileAdapter.notifyDataSetChanged();
                // Setting the adapter again forces the pager to rebuild its pages, since
                // notifyDataSetChanged alone can keep pages already created.
                mViewPager.setAdapter(mPreviewImageProfileAdapter);
                mViewPager.setCurrentItem(OnMediaViewImageActivity.this.currentPosition);
                String numberText = OnMediaViewImageActivity.this.currentPosition + 1 + "/" + listImage.size();
                mTvwNumberImage.setText(numberText);
            }

            // The loading dialog is hidden on both paths so the screen is not left blocked.
            @Override
            public void onError(int errorCode) {
                hideLoadingDialog();
                Log.d(TAG, "onError: " + errorCode);
                showToast(getString(R.string.e490_illegal_state_exception), Toast.LENGTH_SHORT);
            }
        };
        mApplication.getApplicationComponent().provideUserApi().removeImageAlbum(compositeDisposable, imageProfile, removeImageProfileListener);
    }

    /**
     * Shares the item straight to the feed unless it is already shared. A reply with code 200
     * marks mFeedModel shared, adds one to its share count and redraws; any other reply or error
     * shows a generic toast.
     */
    private void handleShareNow(FeedModelOnMedia entry) {
        if (entry.getIsShare() == 1) {
            showToast(R.string.onmedia_already_shared);
        } else {
            if (!NetworkHelper.isConnectInternet(this)) {
                showToast(R.string.no_connectivity_check_again);
            } else {
                String url = entry.getFeedContent().getUrl();
                rest.logAppV6(url, "", entry.getFeedContent(), FeedModelOnMedia.ActionLogApp.SHARE,
                        "", entry.getBase64RowId(), "", null, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String result) {
                                Log.i(TAG, "handleShareNow: onresponse: " + result);
                                try {
                                    JSONObject response = new JSONObject(result);
                                    if (response.has("code")) {
                                        int code = response.getInt("code");
                                        if (code == 200) {
                                            showToast(R.string.onmedia_share_success);
                                            if (mFeedModel != null) {
                                                mFeedModel.setIsShare(1);
                                                // The count update applies to mFeedModel, the model
                                                // on screen, not to the entry argument.
                                                long number = mFeedModel.getFeedContent().getCountShare();
                                                mFeedModel.getFeedContent().setCountShare(number + 1);
                                                drawFeedContent(currentListUserLike);
                                            }
                                        } else {
                                            showToast(R.string.e601_error_but_undefined);
                                        }
                                    } else {
                                        showToast(R.string.e601_error_but_undefined);
                                    }
                                } catch (JSONException e) {
                                    Log.e(TAG, "Exception", e);
                                    showToast(R.string.e601_error_but_undefined);
                                }
                            }
                        }
                        , new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                showToast(R.string.e601_error_but_undefined);
                            }
                        });
            }
        }
    }

    /**
     * Opens the post screen prefilled with the item's content and row id, with no text.
     */
    private void handleWriteStatus(FeedModelOnMedia entry) {
        eventOnMediaHelper.navigateToPostOnMedia(this, entry.getFeedContent(),
                "", entry.getBase64RowId(), false, FeedModelOnMedia.ActionFrom.onmedia);
    }

    /**
     * Hides the top bar and the like bar, not the system status bar. clearAnimation stops a fade
     * in progress so quick taps do not overlap; the same animation runs on both views.
     */
    public void hideStatusBar(boolean isAnim) {
        Log.i(TAG, "hide");
        isHideStatus = true;
        if (isAnim) {
            mLayoutAb.clearAnimation();
            mLayoutLikeShare.clearAnimation();
            mLayoutAb.startAnimation(animFadeOut);
            mLayoutLikeShare.startAnimation(animFadeOut);
        } else {
            mLayoutAb.setVisibility(View.GONE);
            mLayoutLikeShare.setVisibility(View.GONE);
        }
    }

    /**
     * Shows both bars again with the fade-in, whose start listener makes them visible.
     */
    @Override
    public void showStatusBar() {
        Log.i(TAG, "show");
        isHideStatus = false;
        mLayoutAb.clearAnimation();
        mLayoutLikeShare.clearAnimation();
        mLayoutAb.startAnimation(animFadeIn);
        mLayoutLikeShare.startAnimation(animFadeIn);
    }

    /**
     * Redraws on the UI thread, since feed notifications may arrive from another thread.
     */
    public void notifyNewFeed(final boolean isDrawCurrent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "notify nowwwwwwwwwwwwww");
                drawFeedContent(currentListUserLike);
            }
        });
    }

    /**
     * Called through ListenerHelper while this activity is resumed; it redraws the current counts
     * from mFeedModel.
     */
    @Override
    public void notifyFeedOnMedia(boolean isNewFeed, boolean isDrawCurrent) {
        Log.i(TAG, "notifyFeedOnMedia: " + isNewFeed + " selection: " + isDrawCurrent);
        notifyNewFeed(isDrawCurrent);
    }

    @Override
    public void onPostFeed(FeedModelOnMedia feedModelOnMedia) {

    }

    @Override
    public void onGetAvatarSuccess(ArrayList<ImageProfile> list) {
    }

    @Override
    public void onGetAvatarError(String message) {
    }

    @Override
    public void onGetAvatarCompleted() {
    }

    /**
     * Runs after UserApi removes the image at currentPosition. The new position is computed before
     * the item is removed. Example: 3 images at index 2 moves to 1, then index 2 is removed,
     * leaving "2/2". Removing index 0 also deletes the local avatar file, stores the new
     * lastChangeAvatar on the account and loads a new avatar.
     */
    @Override
    public void onRemoveSuccess(String lastChangeAvatar) {
        hideLoadingDialog();
        int indexRemove = currentPosition;
        showToast(R.string.remove_image_profile_response);
        // The empty check runs before removal, so it only triggers if the list was already empty.
        if (listImage.size() <= 0) {
            onBackPressed();
            return;
        }
        if (currentPosition >= listImage.size() - 1 && currentPosition > 0) {
            currentPosition--;
        }
        listImage.remove(indexRemove);
        mPreviewImageProfileAdapter.setListImage(listImage);
        mPreviewImageProfileAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mPreviewImageProfileAdapter);
        mViewPager.setCurrentItem(currentPosition);
        String numberText = currentPosition + 1 + "/" + listImage.size()
                + " " + getResources().getString(R.string.message_image);
        mTvwNumberImage.setText(numberText);
        // Index 0 is treated as the account's current avatar.
        if(indexRemove == 0){
            ReengAccount reengAccount = mApplication.getReengAccountBusiness().getCurrentAccount();
            String mFilePath = reengAccount.getAvatarPath();
            FileHelper.deleteFile(mApplication, mFilePath);
            reengAccount.setLastChangeAvatar(lastChangeAvatar);
            reengAccount.setAvatarPath("");
            mApplication.getReengAccountBusiness().updateReengAccount(reengAccount);
            saveNewAvatar(lastChangeAvatar);
        }
    }

    /**
     * Hides the dialog that may have been shown; the list and pager are left unchanged.
     */
    @Override
    public void onRemoveFail(String error) {
        hideLoadingDialog();
        showToast(R.string.e601_error_but_undefined);
    }

    /**
     * Builds the avatar url from the account's lastChangeAvatar, which onRemoveSuccess has just
     * updated. Glide then loads it at the home menu avatar size, square, and saveMyAvatar stores
     * the bitmap with the given change marker.
     */
    private void saveNewAvatar(String lastChangeAvatar) {
        ReengAccount mAccount = mApplication.getReengAccountBusiness().getCurrentAccount();
        // update avatar
        int size = (int) mRes.getDimension(R.dimen.avatar_home_menu_size);
        final String jid = mAccount.getJidNumber();

        String urlAvatar = mApplication.getAvatarBusiness().getAvatarUrl(mAccount.getLastChangeAvatar(), jid,
                size, mAccount.getAvatarVerify());
        Log.i(TAG, "urlAvatar: " + urlAvatar);
        Glide.with(mApplication).asBitmap().load(urlAvatar).into(new SimpleTarget<Bitmap>(size, size) {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On failure, only a log entry is written; the account already has its avatar path
                // cleared.
                Log.e(TAG, "loadBitmapBigPicture fail");
            }

            @Override
            public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                Log.i(TAG, "onResourceReady");
                if (bitmap != null)
                    mApplication.getAvatarBusiness().saveMyAvatar(bitmap, lastChangeAvatar, true);
            }
        });
    }
}
