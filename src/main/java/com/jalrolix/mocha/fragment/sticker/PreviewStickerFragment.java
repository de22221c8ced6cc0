/*
 * Shows one sticker collection, looked up by the id passed in the arguments, and lets the user
 * download, update or delete it. onAttach caches the activity, resources and sticker business
 * object, so onCreate can load the collection from the store, clear its new flag and switch to
 * update mode when the local copy is older than the server copy. onCreateView binds the views,
 * loads the preview image with Glide and wires the action button. The button either opens a delete
 * confirmation, whose answer arrives in onIconClickListener, or starts a DownloadStickerAsynctask.
 * That task reports back through onPreExecute, onProgressUpdate and onPostExecute, which drive a
 * horizontal progress dialog; a result that arrives while the fragment is paused is stored and
 * replayed in onResume.
 */
package com.jalrolix.mocha.fragment.sticker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalrolix.mocha.activity.StickerActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.StickerBusiness;
import com.jalrolix.mocha.database.model.StickerCollection;
import com.jalrolix.mocha.helper.PopupHelper;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.helper.images.ImageLoaderManager;
import com.jalrolix.mocha.listeners.ClickListener;
import com.jalrolix.mocha.task.DownloadStickerAsynctask;
import com.jalrolix.mocha.ui.ProgressLoading;
import com.jalrolix.mocha.util.Log;

/**
 * The same instance serves as the popup callback, through mIconListener, and as the callback of
 * every DownloadStickerAsynctask it creates.
 */
public class PreviewStickerFragment extends Fragment implements ClickListener.IconListener, DownloadStickerAsynctask.DownloadStickerCallBack {
    private static final String TAG = "PreviewStickerFragment";
    private static final int READ_SIZE = 32768;
    public static final int progress_bar_type = 0;
    // menu id of the delete-collection confirm popup
    private static final int POPUP_DELETE_STICKER = 150;
    /**
     * Assigned by a cast in onAttach, so a host activity that is not a StickerActivity fails there
     * with a ClassCastException.
     */
    private StickerActivity mActivity;
    private Toolbar mToolBar;
    private Resources mRes;
    private StickerBusiness mStickerBusiness;
    private Handler mHandler;
    private TextView mTvwCollectionName, mTvwCollectionAmount, mTvwMessage;
    private ImageView mImgCollectionAvatar, mImgCollectionPreview, mBtnMore;
    private Button mBtnCollectionDownload, mBtnRetry;
    private StickerCollection mStickerCollection;
    private ProgressLoading progressBar;
    private LinearLayout mLayoutRetry;
    private RelativeLayout layoutCollectionInfo;
    private long mCollectionId;
    /**
     * True when the button should update an already downloaded collection instead of deleting it;
     * set from the arguments or from the timestamp check in onCreate, and cleared after a
     * successful download.
     */
    private boolean isUpdateSticker;
    private ProgressDialog barProgressDialog;
    /**
     * Set when the progress dialog is cancelled or dismissed and reset only in launchBarDialog;
     * while it is set, onPostExecute drops results.
     */
    private boolean isDownloadCancel = false;
    private DownloadStickerAsynctask downloadStickerAsynctask;
    private ClickListener.IconListener mIconListener;
    private ApplicationController mApplicationController;
    /**
     * Boxed so that null can mean no stored result, as distinct from a stored false.
     */
    private Boolean mPendingResult;
    private StickerCollection mPendingCollection;

    /**
     * The keys written here are the ones onCreate reads back.
     */
    public static PreviewStickerFragment newInstance(int collectionId, boolean isUpdateSticker) {
        PreviewStickerFragment fragment = new PreviewStickerFragment();
        Bundle args = new Bundle();
        args.putInt("sticker_collection_id", collectionId);
        args.putBoolean("update_sticker", isUpdateSticker);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mStickerBusiness is already set here because onAttach runs before onCreate.
        if (getArguments() != null) {
            isUpdateSticker = getArguments().getBoolean("update_sticker", false);
            mCollectionId = getArguments().getInt("sticker_collection_id");
            // When this lookup returns null, the collection info is not filled in and the download
            // button gets no click listener.
            mStickerCollection = mStickerBusiness.getStickerCollectionFromStoreById(mCollectionId);
            // The cleared new flag is written back to the store, so the collection is no longer
            // marked new elsewhere.
            if (mStickerCollection != null && mStickerCollection.isNew()) {
                mStickerCollection.setIsNew(false);
                mStickerBusiness.insertOrUpdate(mStickerCollection);
            }
            // For example, a downloaded collection with lastLocalUpdate 100 and lastServerUpdate
            // 200 switches to update mode even if the argument was false.
            if (mStickerCollection != null && mStickerCollection.isDownloaded() &&
                    mStickerCollection.getLastLocalUpdate() < mStickerCollection.getLastServerUpdate()) {
                isUpdateSticker = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_sticker, container, false);
        // Must run before setViewListeners, which uses the view fields this call assigns.
        findComponentViews(view);
        setViewListeners();
        return view;
    }

    @Override
    public void onResume() {
        // mHandler serves only as a resumed flag; onPostExecute and onProgressUpdate check it for
        // null before touching the dialog.
        mHandler = new Handler();
        mIconListener = this;
        super.onResume();
        if (mPendingResult != null) {
            // The stored fields are copied and cleared before the replay, so a later resume does
            // not apply the same result a second time.
            Boolean pending = mPendingResult;
            StickerCollection pendingCollection = mPendingCollection;
            mPendingResult = null;
            mPendingCollection = null;
            onPostExecute(pending, pendingCollection);
        }
    }

    @Override
    public void onPause() {
        mHandler = null;
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("sticker_collection_id", mCollectionId);
        super.onSaveInstanceState(outState);
    }

    private void setViewCollection(StickerCollection collection) {
        mTvwCollectionName.setText(collection.getCollectionName());
        String strSticker = "";
        // One sticker uses the singular text and so does zero, which gives "0" plus the singular
        // word; 5 gives "5" plus the plural word.
        if (collection.getNumberSticker() > 1)
            strSticker = collection.getNumberSticker() + " " + mRes.getString(R.string.stickers_text);
        else
            strSticker = collection.getNumberSticker() + " " + mRes.getString(R.string.stickers_text_single);
        mTvwCollectionAmount.setText(strSticker);
        String avatarCollectionPath = collection.getCollectionIconPath();
        // The icon path is relative and is prefixed with the configured file domain.
        String fullAvatarLink = UrlConfigHelper.getInstance(mApplicationController).getConfigDomainFile()
                + avatarCollectionPath;
        Log.i(TAG, "fullAvatarLink " + fullAvatarLink);
        ImageLoaderManager.getInstance(mApplicationController).displayStickerNetwork(mImgCollectionAvatar, fullAvatarLink);
        // Only update mode restyles the button here; otherwise it keeps the style set by
        // setButtonByColection in findComponentViews.
        if (isUpdateSticker) {
            mBtnCollectionDownload.setText(mRes.getString(R.string.update));
            mBtnCollectionDownload.setBackgroundResource(R.drawable.selector_rec_w_border_purple);
            mBtnCollectionDownload.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_mocha));
        }
    }

    private void setViewListeners() {
        if (mStickerCollection != null) {
            setViewCollection(mStickerCollection);
            mBtnCollectionDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i(TAG, "mSticker: " + mStickerCollection);
                    // A downloaded collection outside update mode asks for delete confirmation;
                    // the popup passes back POPUP_DELETE_STICKER as the menu id. Every other case
                    // downloads or updates.
                    if (mStickerCollection.isDownloaded() && !isUpdateSticker) { // delete sticker
                        String textConfirm = String.format(mRes.getString(R.string.confirm_delete_sticker_collection), mStickerCollection.getCollectionName());
                        PopupHelper.getInstance().showDialogConfirm(mActivity, "", textConfirm,
                                mRes.getString(mascom.liveness.R.string.ok), mRes.getString(R.string.cancel), mIconListener, mStickerCollection, POPUP_DELETE_STICKER);
                    } else {
                        // Any earlier task is cancelled first, so only the newest task is kept in
                        // the field.
                        if (downloadStickerAsynctask != null) {
                            downloadStickerAsynctask.cancel(true);
                            downloadStickerAsynctask = null;
                        }
                        downloadStickerAsynctask = new DownloadStickerAsynctask(mApplicationController, mStickerCollection, isUpdateSticker, PreviewStickerFragment.this);
                        // Runs on the thread pool executor instead of AsyncTask's default serial
                        // executor, so it does not wait behind other queued tasks.
                        downloadStickerAsynctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });
        }
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void findComponentViews(View view) {
        mTvwCollectionName = (TextView) view.findViewById(R.id.more_sticker_name);
        mTvwCollectionAmount = (TextView) view.findViewById(R.id.more_sticker_amount);
        mImgCollectionAvatar = (ImageView) view.findViewById(R.id.more_sticker_avatar);
        mImgCollectionPreview = (ImageView) view.findViewById(R.id.img_preview);
        mBtnCollectionDownload = (Button) view.findViewById(R.id.more_sticker_download_button);
        layoutCollectionInfo = (RelativeLayout) view.findViewById(R.id.layout_collection_info);
        progressBar = (ProgressLoading) view.findViewById(R.id.progress_loading);
        mLayoutRetry = (LinearLayout) view.findViewById(R.id.layout_retry);
        // The retry layout and the preview start hidden; the preview is shown only when a preview
        // path exists.
        mLayoutRetry.setVisibility(View.GONE);
        mTvwMessage = (TextView) view.findViewById(R.id.text_message);
        mBtnRetry = (Button) view.findViewById(R.id.btn_retry);
        mImgCollectionPreview.setVisibility(View.GONE);

        // The toolbar belongs to the host activity, so its more button is hidden while this screen
        // shows.
        mToolBar = mActivity.getToolBarView();
        mBtnMore = (ImageView) mToolBar.findViewById(R.id.ab_more_btn);
        mBtnMore.setVisibility(View.GONE);
        if(null != mStickerCollection) {
            progressBar.setVisibility(View.GONE);
            layoutCollectionInfo.setVisibility(View.VISIBLE);
            setButtonByColection(mStickerCollection);
            // Besides empty paths, the literal text "null" is also treated as no preview.
            if (!TextUtils.isEmpty(mStickerCollection.getCollectionPreviewPath()) && !"null".equals(mStickerCollection.getCollectionPreviewPath())) {
                String preview = UrlConfigHelper.getInstance(mActivity).getConfigDomainFile()
                        + mStickerCollection.getCollectionPreviewPath();
                Log.i(TAG, "preview " + preview);
                // The loading indicator stays visible while the preview loads, and both listener
                // callbacks hide it. Returning false lets Glide go on with its normal handling of
                // the image or the error.
                progressBar.setVisibility(View.VISIBLE);
                mImgCollectionPreview.setVisibility(View.VISIBLE);
                Glide.with(mActivity)
                        .load(preview)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(mImgCollectionPreview);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = (StickerActivity) activity;
        mRes = mActivity.getResources();
        mApplicationController = (ApplicationController) mActivity.getApplication();
        mStickerBusiness = mApplicationController.getStickerBusiness();
        super.onAttach(activity);
    }

    public void launchBarDialog(String collectionName) {
        // A new dialog is built for each download, with a range of 0 to 100 to match the
        // percentages from onProgressUpdate.
        barProgressDialog = new ProgressDialog(mActivity);
        barProgressDialog.setTitle(mRes.getString(R.string.loading));
        barProgressDialog.setMessage(collectionName);
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.bg_voice_send_progress_bar);
        barProgressDialog.setProgressDrawable(drawable);
        barProgressDialog.setProgress(0);
        barProgressDialog.setMax(100);
        // The back key can cancel the dialog, but a touch outside it cannot.
        barProgressDialog.setCancelable(true);
        barProgressDialog.setCanceledOnTouchOutside(false);
        barProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mRes.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing here also fires the dismiss listener below, which repeats the same
                // cancellation.
                barProgressDialog.dismiss();
                if (downloadStickerAsynctask != null) {
                    downloadStickerAsynctask.cancel(true);
                    downloadStickerAsynctask = null;
                }
                isDownloadCancel = true;
            }
        });
        // Every dismissal sets the cancel flag, including the dismiss call in onPostExecute after
        // a result has already been handled.
        barProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (downloadStickerAsynctask != null) {
                    downloadStickerAsynctask.cancel(true);
                    downloadStickerAsynctask = null;
                }
                isDownloadCancel = true;
            }
        });
        // Reset just before the dialog is shown, so the new download's result is accepted.
        isDownloadCancel = false;
        barProgressDialog.show();
    }

    @Override
    public void onIconClickListener(View v, Object entry, int menuId) {
        // Only the delete confirmation uses this callback; other menu ids are ignored.
        if (menuId == POPUP_DELETE_STICKER) {
            mStickerBusiness.deleteStickerCollection(mStickerCollection);
            // A non-zero collection state leaves the screen after deletion; a zero state keeps it
            // open and restyles the button through setButtonByColection.
            if (mStickerCollection.getCollectionState() != 0)
                mActivity.onBackPressed();
            else {
                setButtonByColection(mStickerCollection);
            }
        }
    }

    /**
     * The parameter shadows the field of the same name, and every reference in this method uses
     * the parameter.
     */
    private void setButtonByColection(StickerCollection mStickerCollection) {
        if (mStickerCollection.isDownloaded()) {
            mBtnCollectionDownload.setBackgroundResource(R.drawable.selector_rec_w_border_red);
            mBtnCollectionDownload.setText(mActivity.getString(R.string.delete));
            mBtnCollectionDownload.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_button_red));
        } else {
            mBtnCollectionDownload.setBackgroundResource(R.drawable.selector_rec_w_border_purple);
            mBtnCollectionDownload.setText(mActivity.getString(R.string.free_download));
            mBtnCollectionDownload.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_mocha));
        }
    }

    @Override
    public void onPreExecute(StickerCollection collection) {
        // The dialog title uses the field's collection name, not the name of the collection passed
        // in.
        launchBarDialog(mStickerCollection.getCollectionName());
    }

    @Override
    public void onPostExecute(Boolean result, StickerCollection collection) {
        // Checked before the resumed test, so the result of a cancelled download is dropped even
        // when onResume replays it.
        if(isDownloadCancel) return;
        // mHandler is non-null only between onResume and onPause, so results that arrive while the
        // fragment is paused are kept and applied when it resumes.
        if (mHandler != null) {
            // Both branches dismiss the dialog and restyle the button, and only success clears
            // update mode.
            if (result) {
                barProgressDialog.dismiss();
                mStickerCollection.setDownloaded(true);
                isUpdateSticker = false;
                mActivity.showToast(mRes.getString(R.string.sticker_download_done), Toast.LENGTH_LONG);
                setButtonByColection(mStickerCollection);
            } else {
                barProgressDialog.dismiss();
                mStickerCollection.setDownloaded(false);
                setButtonByColection(mStickerCollection);
                // A failed download shows the photo-preparation failure text when external storage
                // is not mounted; otherwise it shows the generic download failure text.
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                    mActivity.showToast(mRes.getString(R.string.prepare_photo_fail), Toast.LENGTH_LONG);
                else
                    mActivity.showToast(mRes.getString(R.string.sticker_download_fail), Toast.LENGTH_LONG);
            }
        } else {
            // Only the latest result is kept while paused; an earlier stored result is
            // overwritten.
            mPendingResult = result;
            mPendingCollection = collection;
        }
    }

    @Override
    public void onProgressUpdate(int percent) {
        // Progress reported while the fragment is paused is dropped, not stored.
        if (mHandler != null) {
            // A negative percent switches the bar to indeterminate; for example, 45 sets the bar
            // to 45 of 100.
            if (percent < 0) {
                barProgressDialog.setIndeterminate(true);
            } else {
                barProgressDialog.setIndeterminate(false);
                barProgressDialog.setProgress(percent);
            }
        }
    }
}
