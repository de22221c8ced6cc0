/*
 * Shows one chat thread and acts as the hub for everything launched from it. It picks the thread
 * from new-intent extras, saved state or the launching intent, and places a ThreadDetailFragment
 * in fragment_container. It also manages a left drawer holding ThreadDetailInboxFragment and an
 * optional settings fragment added on top. Picker, camera, contact and PIN screens are started
 * with numeric request codes, and their results are routed once application data is ready. The
 * results go to a FilePickerListener or ThreadDetailSettingListener that the fragments register
 * here beforehand. Hidden threads pass through a PIN screen; request codes 1044 and 1045 then
 * either finish the activity or resume showing the fragment.
 */
package com.jalrolix.mocha.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.telsalor.ads.AdsManager;
import com.telsalor.apptool.BaseAdsApp;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.ImageLocalHolder;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.ContactBusiness;
import com.jalrolix.mocha.business.ContentObserverBusiness;
import com.jalrolix.mocha.business.MessageBusiness;
import com.jalrolix.mocha.business.ReengAccountBusiness;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.DocumentClass;
import com.jalrolix.mocha.database.model.GiftLixiModel;
import com.jalrolix.mocha.database.model.MediaModel;
import com.jalrolix.mocha.database.model.OfficerAccount;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ReengMessageWrapper;
import com.jalrolix.mocha.database.model.StrangerPhoneNumber;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.fragment.message.ThreadDetailFragment;
import com.jalrolix.mocha.fragment.message.ThreadDetailInboxFragment;
import com.jalrolix.mocha.helper.BackStackHelper;
import com.jalrolix.mocha.helper.Config;
import com.jalrolix.mocha.helper.FileHelper;
import com.jalrolix.mocha.helper.InputMethodUtils;
import com.jalrolix.mocha.helper.ListenerHelper;
import com.jalrolix.mocha.helper.MessageHelper;
import com.jalrolix.mocha.helper.PermissionHelper;
import com.jalrolix.mocha.helper.PhoneNumberHelper;
import com.jalrolix.mocha.helper.Version;
import com.jalrolix.mocha.helper.images.ImageHelper;
import com.jalrolix.mocha.helper.images.ImageInfo;
import com.jalrolix.mocha.listeners.DownloadDriveResponse;
import com.jalrolix.mocha.listeners.FilePickerListener;
import com.jalrolix.mocha.listeners.InitDataListener;
import com.jalrolix.mocha.listeners.LockRoomListener;
import com.jalrolix.mocha.listeners.SingleItemCallback;
import com.jalrolix.mocha.listeners.ThreadDetailSettingListener;
import com.jalrolix.mocha.module.chat.poll.PollDetailBottomSheet;
import com.jalrolix.mocha.module.chat.poll.PollMessageActivityV3;
import com.jalrolix.mocha.module.chat.setting.OnFragmentInteractionListener;
import com.jalrolix.mocha.module.chat.setting.ThreadDetailSettingFragmentV5;
import com.jalrolix.mocha.module.newdetails.utils.ToastUtils;
import com.jalrolix.mocha.network.fileTransfer.DownloadFileDriveAsyncTask;
import com.jalrolix.mocha.ui.ProgressLoading;
import com.jalrolix.mocha.ui.choosefile.FileChooserDialog;
import com.jalrolix.mocha.ui.dialog.PermissionDialog;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.v5.dialog.DialogConfirm;
import com.jalrolix.mocha.v5.home.base.BaseDialogFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Serves as the callback target for both thread fragments, the settings fragment, the data-ready
 * signal, lock-room notices and the drawer, so most navigation requests from child fragments end
 * in a method of this class.
 */
public class ChatActivity extends BaseSlidingFragmentActivity
        implements ThreadDetailFragment.OnFragmentInteractionListener, OnFragmentInteractionListener,
        ThreadDetailInboxFragment.OnFragmentInteractionListener, InitDataListener, LockRoomListener,
        DrawerLayout.DrawerListener {

    public static final String BUNDLE_BACK_NORMAL = "BUNDLE_BACK_NORMAL";
    /**
     * Extras key; when true, a hidden thread opens directly instead of first going through the PIN
     * screen.
     */
    public static final String NOT_SHOW_PIN = "not_show_pin";
    private static final String TAG = ChatActivity.class.getSimpleName();
    /**
     * Static, so it outlives this instance; navigateToPollActivity stores the focused poll message
     * here just before opening the poll screen or sheet.
     */
    public static ReengMessage pollReengMessageFocus;
    private FrameLayout mLeftSlideMenu;
    ApplicationController mApplication;
    private DrawerLayout mDrawerLayout;
    private ThreadDetailFragment mThreadDetailFragment;
    private ThreadDetailInboxFragment mThreadDetailInboxFragment;
    private ThreadDetailSettingFragmentV5 threadDetailSettingFragment;
    /**
     * Thread id being shown; -1 means no thread yet, and findOrCreateAndDisplayFragment then
     * builds one from mNumber or mNumberOtherApp.
     */
    int mThreadId;
    /**
     * Type 0 is handled as a one-to-one thread (its solo number is read), 1 as a group, and 4
     * takes the action-32 path in navigateToChooseFriendsActivity.
     */
    int mThreadType;
    private String mNumber = null;
    /**
     * Raw number handed in by another app; findOrCreateAndDisplayFragment replaces it with its
     * normalized jid form once parsed.
     */
    private String mNumberOtherApp = null;
    /**
     * Messages to send right after the thread opens; only the launching intent's extras fill it,
     * and the other restore branches clear it.
     */
    private ReengMessageWrapper arrayMessage;
    /**
     * Held while the PIN screen is open so that the 1045 result can still pass the forwarded
     * message to the new fragment.
     */
    private ReengMessage messageShare;
    private DownloadFileDriveAsyncTask downloadFileDriveAsyncTask;
    private boolean isResumse;
    private boolean mGsmMode = false;
    /**
     * Drawer state flags: opening is set on the first slide event, opened on onDrawerOpened, and
     * forceOpen by checkToOpenRightSlideMenu. All three are cleared when a drawer opens or closes.
     */
    private boolean isDrawerOpening = false;
    private boolean isForceOpen = false;
    private boolean isDrawerOpened = false;
    private boolean mIsReengUser;
    /**
     * When true, nearly every fragment, drawer and back-press method returns early and leaves the
     * default behavior in place.
     */
    boolean isSearchMessageActivity = false;
    private int srcScreenId;
    private View mViewCustomActionBar;
    private SharedPreferences mPref;
    private RequestPermissionResult permissionResult;
    private ContactBusiness mContactBusiness;
    MessageBusiness mMessageBusiness;
    private ReengAccountBusiness mReengAccountBusiness;
    private ReengAccount currentAccount;
    private ProgressLoading mProgressLoading;
    private String packetIdMsg;
    private boolean isNormalBack;
    /**
     * Becomes true after the PIN screen returns OK and is reset when navigateToChatDetailActivity
     * switches to another thread, so each hidden thread asks once.
     */
    private boolean notShowPin = false;
    /**
     * Must be registered before a picker result arrives; the result cases call it without a null
     * check.
     */
    private FilePickerListener filePicker;
    /**
     * Receives the cropped group avatar path in the 1018 result case.
     */
    private ThreadDetailSettingListener detailSettingCallBack;

    /**
     * Returns true when context or permissions is null and when the array is empty; otherwise it
     * stops at the first permission that is not granted and returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads the listener's hashCode for the log, so passing null throws; a later call replaces the
     * earlier listener.
     */
    public void setFilePickerListener(FilePickerListener listener) {
        Log.i(TAG, "mThreadId setFilePickerListener " + listener.hashCode());
        filePicker = listener;
    }

    public void setDetailSettingCallBack(ThreadDetailSettingListener detailSettingCallBack) {
        this.detailSettingCallBack = detailSettingCallBack;
    }

    /**
     * The order matters. getBusiness must run before mApplication is used, the content view must
     * exist before findComponentViews, and mProgressLoading must be found before
     * getDataAndDisplayFragment shows or hides it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        changeModeThreadMessage();
        super.onCreate(savedInstanceState);
        getBusiness();
        mApplication.getMessageBusiness().addLockRoomListener(this);
        // FLAG_SECURE keeps the chat out of screenshots and screen recordings and off non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_chat_detail);
        setWhiteStatusBar();
        Log.d(TAG, "--------------------------[perform] -  set contentView take " + (System.currentTimeMillis() - startTime) + " ms");

        startTime = System.currentTimeMillis();
        // The same preferences file is reopened in onActivityResult; it keeps camera output and
        // crop paths across the external activity launches.
        mPref = getSharedPreferences("com.jalrolix.reeng.app", MODE_PRIVATE);
        findComponentViews();
        setActionbarDrawer();
        Log.d(TAG, "--------------------------[perform] -  findComponent take " + (System.currentTimeMillis() - startTime) + " ms");

        startTime = System.currentTimeMillis();
        getDataAndDisplayFragment(savedInstanceState, null);
        Log.d(TAG, "--------------------------[perform] - getDataAndDisplayFragment take " + (System.currentTimeMillis() - startTime) + " ms");

        trackingScreen(TAG);
    }

    /**
     * Caches the business singletons from the application object; every later access to
     * mApplication depends on this cast having run.
     */
    private void getBusiness() {
        mApplication = (ApplicationController) getApplicationContext();
        mMessageBusiness = mApplication.getMessageBusiness();
        mReengAccountBusiness = mApplication.getReengAccountBusiness();
        mContactBusiness = mApplication.getContactBusiness();
    }

    /**
     * The handler is created on the main thread here, so work posted from listener callbacks runs
     * on the UI thread.
     */
    @Override
    public void onStart() {
        mHandler = new Handler();
        mApplication.getMessageBusiness().addLockRoomListener(this);
        super.onStart();
    }

    private Handler mHandler;

    /**
     * onPause removes the lock-room and init-data listeners, so they are registered again on every
     * resume; onDataReady can only arrive while resumed.
     */
    @Override
    public void onResume() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        mApplication.getMessageBusiness().addLockRoomListener(this);
        if (mHandler == null) {
            mHandler = new Handler();
        }
        ListenerHelper.getInstance().addInitDataListener(this);
        super.onResume();
        isResumse = true;
    }

    /**
     * Recomputes the drawer width for the new screen size and stops any message paging that is
     * running on either orientation change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initLayoutParamSlideMenu();
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                stopLoadMoreMessage();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                stopLoadMoreMessage();
                break;
            default:
                break;
        }
    }

    private void stopLoadMoreMessage() {
        if (mThreadDetailFragment != null) {
            mThreadDetailFragment.cancelLoadMoreMessage();
        }
    }

    /**
     * removeLockRoomListener takes no argument, so it drops whichever listener MessageBusiness
     * currently holds.
     */
    @Override
    protected void onPause() {
        mApplication.getMessageBusiness().removeLockRoomListener();
        Log.i(TAG, "onPause");
        ListenerHelper.getInstance().removeInitDataListener(this);
        super.onPause();
        isResumse = false;
    }

    /**
     * Both drawers are closed so that the activity does not come back with a drawer half open.
     */
    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        mApplication.getMessageBusiness().removeLockRoomListener();
        super.onStop();
        checkLeftSlideMenuToClose();
        checkRightSlideMenuToClose();
    }

    /**
     * Unregisters the drawer listener added in setActionbarDrawer and cancels any running file
     * download, dropping the reference to it.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy ");
        mDrawerLayout.removeDrawerListener(this);
        super.onDestroy();
        mApplication.getMessageBusiness().removeLockRoomListener();
        if (downloadFileDriveAsyncTask != null) {
            downloadFileDriveAsyncTask.cancel(true);
            downloadFileDriveAsyncTask = null;
        }
        System.gc();
        System.runFinalization();
    }

    /**
     * The first branch that matches wins: custom keyboard, image picker, popup, full screen,
     * settings fragment, the fragment's leave confirmation, then normal back navigation. With the
     * settings fragment present, the whole activity finishes after the interstitial rather than
     * only closing the settings.
     */
    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        if (isSearchMessageActivity) {
            super.onBackPressed();
            return;
        }
        if (mThreadDetailFragment == null) {
            Log.d(TAG, "onBackPressed -> MessageDetailFragment == null");
            finish();
        } else if (mThreadDetailFragment.isCustomKeyboardOpened()) {
            Log.i(TAG, "onBackPressed hideCusKeyboard");
            mThreadDetailFragment.hideCusKeyboard();
        } else if (mThreadDetailFragment.isShowSelectImage()) {
            mThreadDetailFragment.hideSelectImage();
        } else if (mThreadDetailFragment.isPopupShowing()) {
            mThreadDetailFragment.dismissPopup();
        } else if (mThreadDetailFragment.isFullScreen()) {
            mThreadDetailFragment.toggleScreen(true);
        } else if (threadDetailSettingFragment != null) {
            showInterstitialAd(new SingleItemCallback() {
                @Override
                public void itemClick(Object item) {
                    finish();
                }
            });
            threadDetailSettingFragment = null;
        } else if (mThreadDetailFragment.showDialogConfirmLeave()) {
            // the fragment shows its own leave confirmation
        } else {
            goPreviousOrHomeWhenBackPress();
        }
    }

    /**
     * Runs after the interstitial is dismissed, or at once if none is due. If this activity is
     * last in the stack it goes home. If the stack does not lead back home it finishes. If it
     * leads back home through the contact chooser it goes home, and otherwise it finishes.
     */
    public void goPreviousOrHomeWhenBackPress() {
        showInterstitialAd(new SingleItemCallback() {
            @Override
            public void itemClick(Object item) {
                if (BackStackHelper.getInstance().checkIsLastInStack(getApplication(), ChatActivity.class.getName())) {
                    goToHome();
                } else {
                    if (!BackStackHelper.getInstance().isBackToHome(getApplication(), ChatActivity.class.getName())) {
                        finish();
                    } else if (BackStackHelper.getInstance().isBackToChooseContact(getApplication(), ChooseContactActivity.class.getName())) {
                        goToHome();
                    } else {
                        finish();
                    }
                }

                // Runs after finish or goToHome has been requested, while still inside the
                // callback, so unread flags are cleared on the way out.
                if (mCurrentThreadMessage != null && mCurrentThreadMessage.isHasNewMessage()) {
                    mMessageBusiness.markAllMessageIsOld(mCurrentThreadMessage, mCurrentThreadMessage.getId());
                }
            }
        });
    }

    ThreadMessage mCurrentThreadMessage;

    /**
     * Only these keys are written. On recreation the saved-state branch therefore reads
     * NOT_SHOW_PIN, src_screen_id and id_msg as false, 0 and null.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("id", mThreadId);
        savedInstanceState.putInt("THREAD_IS_GROUP", mThreadType);
        savedInstanceState.putString("number_new_user", mNumber);
        savedInstanceState.putBoolean(BUNDLE_BACK_NORMAL, isNormalBack);
        if (!TextUtils.isEmpty(mNumberOtherApp))
            savedInstanceState.putString("number_from_other_app", mNumberOtherApp);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * The interval comes from remote config in seconds, and 0 becomes 30. Example: with 30 and the
     * last ad shown 20 s ago, 20000 ms is not above 30000, so the callback runs at once. Once more
     * than 30000 ms have passed, AdsManager shows the ad; one lambda stamps the show time and
     * another runs the callback.
     */
    private void showInterstitialAd(SingleItemCallback dismissCallback) {
        long timeInterstitialChat = FirebaseRemoteConfig.getInstance().getLong("interstitial_interval_chat");
        if (timeInterstitialChat == 0) {
            timeInterstitialChat = 30;
        }
        if ((System.currentTimeMillis() - BaseAdsApp.getInstance().getTimeShowInterstitialChat()) > timeInterstitialChat * 1000) {
            AdsManager.showInterstitialAd(this, "Chat_Back_Interstital", true, () -> null, () -> {
                BaseAdsApp.getInstance().setTimeShowInterstitialChat(System.currentTimeMillis());
                return null;
            }, () -> {
                dismissCallback.itemClick("");
                return null;
            });
        } else {
            dismissCallback.itemClick("");
        }
    }

    /**
     * The new intent's extras go in as the bundle argument, so the bundle branch of
     * getDataAndDisplayFragment takes precedence over saved state and the original intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent " + isDrawerOpened + " thread: " + mCurrentThreadMessage);
        getDataAndDisplayFragment(null, intent.getExtras());
        if (isDrawerOpened) {
            checkLeftSlideMenuToClose();
            checkRightSlideMenuToClose();
        }
        if (mCurrentThreadMessage != null) {
            changeDataThreadSettingFragment(mCurrentThreadMessage);
        }

    }

    /**
     * Pairs with the not-ready branch of getDataAndDisplayFragment, which only showed the progress
     * view. The post moves the fragment build to the main thread, and the null check stops a
     * second fragment being created if one already exists.
     */
    @Override
    public void onDataReady() {
        if (isSearchMessageActivity) {
            return;
        }
        if (mHandler == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mThreadDetailFragment == null) {
                    findOrCreateAndDisplayFragment();
                }
            }
        });

    }

    /**
     * A different thread resets notShowPin and replaces the fragment. The delay before closing the
     * left drawer is 50 ms if the thread is unchanged and 650 ms after a replacement, giving the
     * new fragment time to appear under the drawer.
     */
    @Override
    public void navigateToChatDetailActivity(ThreadMessage thread) {
        int time = 50;
        if (thread.getId() != mThreadId) {
            // A pin accepted for the previous thread does not open this one.
            notShowPin = false;
            mCurrentThreadMessage = thread;
            mThreadId = mCurrentThreadMessage.getId();
            mThreadType = mCurrentThreadMessage.getThreadType();

            if (findViewById(R.id.fragment_container) != null) {
                displayMessageDetailFragment(mCurrentThreadMessage);
                changeDataThreadSettingFragment(mCurrentThreadMessage);
                time = 650;
            }

        }

        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (isSearchMessageActivity) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLeftSlideMenuToClose();
            }
        }, time);
    }

    /**
     * Switches thread like navigateToChatDetailActivity but leaves notShowPin and the drawers
     * untouched.
     */
    @Override
    public void navigateToThreadDetail(ThreadMessage threadMesasge) {
        mCurrentThreadMessage = threadMesasge;
        mThreadId = mCurrentThreadMessage.getId();
        mThreadType = mCurrentThreadMessage.getThreadType();
        Log.i(TAG, "replace fragment " + threadMesasge);
        if (findViewById(R.id.fragment_container) != null) {
            displayMessageDetailFragment(mCurrentThreadMessage);
            changeDataThreadSettingFragment(mCurrentThreadMessage);
        }
    }

    /**
     * Contact detail type 1 with the number under number_id.
     */
    @Override
    public void navigateToContactDetailActivity(String number) {
        Intent i = new Intent(getApplicationContext(), ContactDetailActivity.class);
        Bundle b = new Bundle();
        b.putInt("CONTACT_DETAIL_TYPE", 1);
        b.putString("number_id", number);
        i.putExtras(b);
        startActivity(i, true);
    }

    @Override
    public void addNewContact(String number, String name) {
        mApplication.getContactBusiness().navigateToAddContact(this, number, name);
    }

    /**
     * Type 3 is used when a stranger record exists and carries its name, number and avatar;
     * otherwise type 4 carries the given name and number with avatar value "1".
     */
    @Override
    public void navigateToStrangerDetail(StrangerPhoneNumber stranger, String number, String name) {
        Intent i = new Intent(getApplicationContext(), ContactDetailActivity.class);
        Bundle b = new Bundle();
        if (stranger != null) {
            b.putInt("CONTACT_DETAIL_TYPE", 3);
            b.putString("name", stranger.getFriendName());
            b.putString("STRANGER_PHONE_NUMBER", stranger.getPhoneNumber());
            b.putString("lc_avatar", stranger.getFriendAvatarUrl());
        } else {
            b.putInt("CONTACT_DETAIL_TYPE", 4);
            b.putString("name", name);
            b.putString("STRANGER_PHONE_NUMBER", number);
            b.putString("lc_avatar", "1");
        }
        i.putExtras(b);
        startActivity(i, true);
    }

    /**
     * Inserts the number as a non-contact, with the number also as its name, if it is not stored
     * yet; the detail screen is then opened with type 1 under the key number.
     */
    @Override
    public void navigateToNonContactDetailActiviy(String phoneNumber) {
        PhoneNumber nonContact = mContactBusiness.getExistNonContact(phoneNumber);
        if (nonContact == null) {
            nonContact = new PhoneNumber(phoneNumber, phoneNumber);
            mContactBusiness.insertNonContact(nonContact, false);
        }
        Intent i = new Intent(getApplicationContext(), ContactDetailActivity.class);
        Bundle b = new Bundle();
        b.putInt("CONTACT_DETAIL_TYPE", 1);
        b.putString("number", phoneNumber);
        i.putExtras(b);
        startActivity(i, true);
    }

    /**
     * Does nothing but log if the official account is not cached locally.
     */
    @Override
    public void navigateToOfficialDetail(String serverId) {
        OfficerAccount officerAccount = mApplication.getOfficerBusiness().getOfficerAccountByServerId(serverId);
        if (officerAccount == null) {
            Log.d(TAG, "official==null");
            return;
        }
        Intent i = new Intent(getApplicationContext(), ContactDetailActivity.class);
        Bundle b = new Bundle();
        b.putInt("CONTACT_DETAIL_TYPE", 5);
        b.putString("official_id", serverId);
        b.putString("official_name", officerAccount.getName());
        b.putString("official_avatar", officerAccount.getAvatarUrl());
        b.putInt("official_user_type", 2);
        i.putExtras(b);
        startActivity(i, true);
    }

    /**
     * The request code equals the action type, so processOnActivityResult can switch on it. Type 1
     * adds members to this group; type 4 uses action 32, whose result goes to
     * getResultCreateBroadcast; any other type creates a new group from thread id -1.
     */
    @Override
    public void navigateToChooseFriendsActivity(ArrayList<String> listContactSelected, ThreadMessage message) {
        Intent i = new Intent(getApplicationContext(), ChooseContactActivity.class);
        Bundle b = new Bundle();
        b.putStringArrayList("list_member", listContactSelected);
        if (message.getThreadType() == 1) {//add friend group
            b.putInt("action_type", ChooseContactActivity.ACTION_ADD_TO_GROUP);
            b.putInt("thread_id", message.getId());
            i.putExtras(b);
            startActivityForResult(i, ChooseContactActivity.ACTION_ADD_TO_GROUP, true);
        } else if (message.getThreadType() == 4) {
            b.putInt("action_type", 32);
            b.putInt("thread_id", message.getId());
            i.putExtras(b);
            startActivityForResult(i, 32, true);
        } else {
            b.putInt("action_type", ChooseContactActivity.ACTION_CREATE_GROUP);
            b.putInt("thread_id", -1);
            i.putExtras(b);
            startActivityForResult(i, ChooseContactActivity.ACTION_CREATE_GROUP, true);
        }
    }

    @Override
    public void navigateToSendEmail(String toEmail) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{toEmail});
        startActivity(i);
    }

    @Override
    public void navigateToStatusMessageFragment(int threadId, int id, String ab_status) {
        if (!isSearchMessageActivity) {
            if (mThreadDetailFragment != null && mThreadDetailFragment.isCustomKeyboardOpened()) {
                mThreadDetailFragment.hideCusKeyboard();
            }
        }
        Intent i = new Intent(getApplicationContext(), MessageDetailActivity.class);
        i.putExtra("ab_status", ab_status);
        i.putExtra("thread_id", threadId);
        i.putExtra("id", id);
        startActivity(i, true);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed; a missing dialer ends in the not-found toast.
     */
    @Override
    public void navigateToCall(String number) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            showToast(R.string.permission_activity_notfound);
        }
    }

    /**
     * Latitude travels in the message's file path and longitude in its image URL. The request code
     * 1012 is shared with dispatchShareLocation, so an OK result is handled by the share-location
     * case.
     */
    @Override
    public void navigateToViewLocation(ReengMessage message) {
        Intent intent = new Intent(getApplicationContext(), ShareLocationActivity.class);
        intent.putExtra("data_location_input_type", 2);
        intent.putExtra("data_location_address", message.getContent());
        intent.putExtra("data_location_latitude", message.getFilePath());
        intent.putExtra("data_location_longitude", message.getImageUrl());
        startActivityForResult(intent, 1012, true);
    }

    /**
     * Request 1029 maps to permission code 14 and stores the capture path under
     * pref_avatar_group_image_path; the 1029 result then sends that image to the cropper.
     */
    @Override
    public void takePhotoChangeGroupAvatar() {
        dispatchTakePhotoIntent(1029);
    }

    /**
     * Single pick from the root path; the 1030 result crops the first returned image as the group
     * avatar.
     */
    @Override
    public void openGalleryChangeGroupAvatar() {
        Intent i = new Intent(getApplicationContext(), ImageBrowserActivity.class);
        i.putExtra("param_action", "action.SIMPLE_PICK");
        i.putExtra("path_root", "/");
        i.putExtra("accept_text", getResources().getString(R.string.action_done));
        i.putExtra("show_take_and_gallery", 0);
        i.putExtra("crop_size", 0);
        startActivityForResult(i, 1030);
    }

    /**
     * Invites to the current room by its server id, using action and request code 33.
     */
    @Override
    public void navigateToInvite(String url) {
        Intent intent = new Intent(getApplicationContext(), ChooseContactActivity.class);
        Bundle b = new Bundle();
        b.putInt("action_type", 33);
        b.putStringArrayList("list_member", new ArrayList<String>());
        b.putString("data_room_id", mCurrentThreadMessage.getServerId());
        intent.putExtras(b);
        startActivityForResult(intent, 33, true);
    }

    /**
     * Members who have left get a toast and nothing opens. Data type 1 opens the poll activity;
     * any other value shows the poll detail sheet for pollDetailId. After 300 ms the custom
     * keyboard is hidden.
     */
    @Override
    public void navigateToPollActivity(ThreadMessage message, ReengMessage reengMessage, String pollDetailId, int dataType, boolean isChannel) {
        if (!message.isJoined()) {
            showToast(getString(R.string.e416_not_allow_invite), 1);
            return;
        }
        pollReengMessageFocus = reengMessage;
        if (1 == dataType) {
            Intent intent = new Intent(getApplicationContext(), PollMessageActivityV3.class);
            intent.putExtra("thread_id", message.getId());
            intent.putExtra("data_type", dataType);
            startActivity(intent, true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("thread_id", message.getId());
            bundle.putString("poll_detail_id", pollDetailId);
            PollDetailBottomSheet pollDetailBottomSheet;
            pollDetailBottomSheet = PollDetailBottomSheet.newInstance(bundle);
            pollDetailBottomSheet.show(getSupportFragmentManager(), "");
        }

        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mThreadDetailFragment.isCustomKeyboardOpened()) {
                            mThreadDetailFragment.hideCusKeyboard();
                        }
                    }
                }, 300);
    }

    /**
     * The chosen document comes back under request 1039 and is passed to the file picker listener.
     */
    @Override
    public void navigateToChooseDocument(ThreadMessage message) {
        Intent intent = new Intent(this, ChooseDocumentActivity.class);
        intent.putExtra("group_id", message.getServerId());
        startActivityForResult(intent, 1039, true);
    }

    /**
     * Action and request code 53 with the current member list preselected.
     */
    @Override
    public void navigateToSelectCallGroup(ThreadMessage threadMessage, ArrayList<String> list) {
        Intent i = new Intent(getApplicationContext(), ChooseContactActivity.class);
        Bundle b = new Bundle();
        b.putStringArrayList("list_member", list);
        b.putInt("action_type", 53);
        b.putInt("thread_id", threadMessage.getId());
        i.putExtras(b);
        startActivityForResult(i, 53, true);
    }

    /**
     * Redraws the current fragment's messages without a full rebuild.
     */
    @Override
    public void notifyReloadMessage(ThreadMessage threadMessage) {
        if (isSearchMessageActivity) {
            return;
        }
        if (mThreadDetailFragment != null) {

            mThreadDetailFragment.setDataAndDraw(false);
        }
    }

    @Override
    public void notifyGetListMemberThread(ArrayList<PhoneNumber> mListMember) {
        if (isSearchMessageActivity) {
            return;
        }
        if (mThreadDetailFragment != null) {

            mThreadDetailFragment.setListMemberTag();
        }
    }

    /**
     * get data input from intent
     */
    private void getDataAndDisplayFragment(Bundle savedInstanceState, Bundle bundle) {
        // Precedence is the passed bundle (onNewIntent extras), then saved state, then the
        // launching intent's extras. The intent's extras are read only on the first creation.
        Bundle bundleFromIntent = getIntent().getExtras();
        Uri startAppLinks = getIntent().getData();
        // Reset first so that a branch without src_screen_id does not keep the value from an
        // earlier intent.
        srcScreenId = 0;
        if (!TextUtils.isEmpty("")) {
            mNumber = startAppLinks.getQueryParameter("to");
            mThreadType = 0;
        } else if (bundle != null) {
            mThreadId = bundle.getInt("id");
            mThreadType = bundle.getInt("THREAD_IS_GROUP");
            mNumber = bundle.getString("number_new_user");
            mNumberOtherApp = bundle.getString("number_from_other_app");
            isNormalBack =  bundle.getBoolean(BUNDLE_BACK_NORMAL);
            notShowPin = bundle.getBoolean(NOT_SHOW_PIN);
            srcScreenId = bundle.getInt("src_screen_id");
            arrayMessage = null;
            packetIdMsg = bundle.getString("id_msg");
        } else if (bundleFromIntent != null && savedInstanceState == null) {
            mThreadId = bundleFromIntent.getInt("id");
            mThreadType = bundleFromIntent.getInt("THREAD_IS_GROUP");
            mNumber = bundleFromIntent.getString("number_new_user");
            mNumberOtherApp = bundleFromIntent.getString("number_from_other_app");
            arrayMessage = (ReengMessageWrapper) bundleFromIntent.getSerializable("array_message");
            isNormalBack =  bundleFromIntent.getBoolean(BUNDLE_BACK_NORMAL);
            notShowPin = bundleFromIntent.getBoolean(NOT_SHOW_PIN);
            srcScreenId = bundleFromIntent.getInt("src_screen_id");
            packetIdMsg = bundleFromIntent.getString("id_msg");
        } else if (savedInstanceState != null) {
            mThreadId = savedInstanceState.getInt("id");
            mThreadType = savedInstanceState.getInt("THREAD_IS_GROUP");
            mNumber = savedInstanceState.getString("number_new_user");
            mNumberOtherApp = savedInstanceState.getString("number_from_other_app");
            isNormalBack =  savedInstanceState.getBoolean(BUNDLE_BACK_NORMAL);
            notShowPin = savedInstanceState.getBoolean(NOT_SHOW_PIN);
            srcScreenId = savedInstanceState.getInt("src_screen_id");
            arrayMessage = null;
            packetIdMsg = savedInstanceState.getString("id_msg");

        }
        // When data is not ready, the progress view is shown and any restored fragments in both
        // containers are removed. onDataReady later builds the fragment from the fields set above.
        if (!mApplication.isDataReady()) {
            mProgressLoading.setVisibility(View.VISIBLE);
            mProgressLoading.setEnabled(true);
            removeFragment(getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            removeFragment(getSupportFragmentManager().findFragmentById(R.id.activity_slide_menu_left_frame));

        } else {
            findOrCreateAndDisplayFragment();
        }
    }

    /**
     * Resolves the thread in this order: a new chat from mNumber, a new chat from a number given
     * by another app, an existing id, and otherwise home. The fragment is shown only if a thread
     * ended up in mCurrentThreadMessage.
     */
    private void findOrCreateAndDisplayFragment() {
        mProgressLoading.setVisibility(View.GONE);
        mProgressLoading.setEnabled(false);
        currentAccount = mReengAccountBusiness.getCurrentAccount();
        if (mThreadId == -1 && mNumber != null) {// create new thread with contact
            mCurrentThreadMessage = mMessageBusiness.findExistingOrCreateNewThread(mNumber);
            mThreadId = mCurrentThreadMessage.getId();
        } else if (mThreadId == -1 && mNumberOtherApp != null) {// create new thread with number from another app
            ReengAccount accountModel = mReengAccountBusiness.getCurrentAccount();
            // Parses the raw number using the current account's region code, so local numbers
            // without a country prefix can still be resolved.
            Phonenumber.PhoneNumber phoneNumberProtocol = PhoneNumberHelper.getInstant().getPhoneNumberProtocol(mApplication.getPhoneUtil(), mNumberOtherApp, accountModel.getRegionCode());
            if (phoneNumberProtocol != null) {
                // Formats the number to E164 and turns it into a jid; the field keeps this
                // normalized form from now on.
                mNumberOtherApp = PhoneNumberHelper.getInstant().getNumberJidFromNumberE164(mApplication.getPhoneUtil().format(phoneNumberProtocol, PhoneNumberUtil.PhoneNumberFormat.E164));
                if (!PhoneNumberHelper.getInstant().isValidPhoneNumber(mApplication.getPhoneUtil(), phoneNumberProtocol)) {
                    goToHome();
                } else if (PhoneNumberHelper.getInstant().isViettelNumber(mNumberOtherApp)) {
                    mCurrentThreadMessage = mMessageBusiness.findExistingOrCreateNewThread(mNumberOtherApp);
                    mThreadId = mCurrentThreadMessage.getId();
                } else {
                    PhoneNumber phone = mContactBusiness.getPhoneNumberFromNumber(mNumberOtherApp);
                    if (phone != null && phone.isReeng()) {// reeng user
                        mCurrentThreadMessage = mMessageBusiness.findExistingOrCreateNewThread(mNumberOtherApp);
                        mThreadId = mCurrentThreadMessage.getId();
                    } else {
                        goToHome();
                    }
                }
            } else {
                goToHome();
            }
        } else if (mThreadId != -1) {
            mCurrentThreadMessage = mMessageBusiness.getThreadById(mThreadId);
        } else {
            goToHome();
        }
        if (mCurrentThreadMessage != null){
            goToThreadDetail();
        }
    }

    /**
     * If arrayMessage is set, the fragment is built so that those messages are sent; otherwise it
     * only displays the thread.
     */
    private void goToThreadDetail() {
        if (arrayMessage != null) {
            displayMessageDetailAndSendMessage(mCurrentThreadMessage, arrayMessage);
        } else {
            displayMessageDetailFragment(mCurrentThreadMessage);
        }
    }

    /**
     * Threads of other types force both flags false. For type 0, mIsReengUser comes from the
     * contact's isReeng(). mGsmMode changes only if both the account and the friend's operator
     * pass the check; it is then true for a known contact that is not isReeng() and false for an
     * unknown number. Otherwise it keeps its earlier value.
     */
    private void setChatModeForFirstTime() {
        if (mThreadType == 0) {
            String destination = mCurrentThreadMessage.getSoloNumber();
            PhoneNumber mPhoneNumber = mContactBusiness.getPhoneNumberFromNumber(destination);
            if (mReengAccountBusiness.isViettel()) {
                // get operator of friend
                String operatorFiend = mMessageBusiness.getOperatorFriendByJid(destination);
                Log.f(TAG, "operatorFiend: " + operatorFiend);
                if (PhoneNumberHelper.isViettel(operatorFiend) == true) { // Viettel user -> check whether friend is a Reeng user
                    if (mPhoneNumber == null) {
                        mGsmMode = false;
                    } else
                        mGsmMode = !mPhoneNumber.isReeng();
                }
            }
            // set reeng user flag
            if (mPhoneNumber == null) {
                mIsReengUser = false;
            } else {
                mIsReengUser = mPhoneNumber.isReeng();
            }
        } else {
            mGsmMode = false;
            mIsReengUser = false;
        }

        setSwitchGsmButtonForFirstTime();
    }

    /**
     * Sends the two flags to the current fragment so its input mode matches the thread.
     */
    private void setSwitchGsmButtonForFirstTime() {
        if (isSearchMessageActivity) {
            return;
        }
        if (mThreadDetailFragment != null) {
            mThreadDetailFragment.onGsmModeChangeListener(mGsmMode, mIsReengUser);
        }
    }

    /**
     * replace fragment message detail
     */
    private void displayMessageDetailFragment(ThreadMessage threadMessage) {
        // Request 1044 makes a successful PIN entry resume through goToThreadDetail.
        displayMessageDetailFragment(threadMessage, null, null, 1044);
    }

    /**
     * replace fragment message detail and send the given messages
     */
    private void displayMessageDetailAndSendMessage(ThreadMessage threadMessage, ReengMessageWrapper arrayMessage) {
        // Also uses 1044; the messages are kept in the arrayMessage field, so goToThreadDetail
        // sends them after the PIN.
        displayMessageDetailFragment(threadMessage, null, arrayMessage, 1044);
    }

    /**
     * The hidden check reads the field, while the parameter of the same name shadows it; every
     * caller passes the field, so both refer to the same thread. For a hidden thread the pending
     * data is stored and the PIN screen opens. A cancelled result finishes the activity, and an OK
     * result resumes through requestCode.
     */
    private void displayMessageDetailFragment(ThreadMessage mCurrentThreadMessage, ReengMessage messageShare, ReengMessageWrapper arrayMessage, int requestCode) {
        if (isSearchMessageActivity) {
            return;
        }
        if (mApplication.isDataReady() && mCurrentThreadMessage != null) {
            if (this.mCurrentThreadMessage.getHiddenThread() == 1 && !notShowPin) {
                this.arrayMessage = arrayMessage;
                this.messageShare = messageShare;
                this.mCurrentThreadMessage = mCurrentThreadMessage;
                SettingActivity.startActivityForResultOpenHidden(this, mCurrentThreadMessage, requestCode);
            } else displayMessageDetailFragmentWithoutPin(mCurrentThreadMessage
                    , messageShare, arrayMessage, packetIdMsg);
        }
    }

    /**
     * Removes the old fragment before adding the new one, so only one thread fragment sits in the
     * container. setChatModeForFirstTime runs after the field is assigned so the mode reaches the
     * new fragment.
     */
    private void displayMessageDetailFragmentWithoutPin(ThreadMessage mCurrentThreadMessage, ReengMessage messageShare, ReengMessageWrapper arrayMessage, String packetId) {
        // Create fragment and add to fragment container layout
        long time = System.currentTimeMillis();
        mThreadId = mCurrentThreadMessage.getId();
        int threadType = mCurrentThreadMessage.getThreadType();
        FragmentManager fm = getSupportFragmentManager();
        removeFragment(fm.findFragmentById(R.id.fragment_container));
        if (arrayMessage != null) {
            // A fragment takes either a batch of messages to send or a single shared or forwarded
            // message, never both.
            mThreadDetailFragment = ThreadDetailFragment.newInstance(mThreadId, threadType, arrayMessage, srcScreenId, packetId);
        } else
            mThreadDetailFragment = ThreadDetailFragment.newInstance(mThreadId, threadType, messageShare, srcScreenId,packetId);
        executeFragmentTransaction(mThreadDetailFragment, R.id.fragment_container, false, false);
        setChatModeForFirstTime();
        Log.d(TAG, "Perform - displayMessageDetailFragment take " + (System.currentTimeMillis() - time) + " ms");
    }

    private void findComponentViews() {
        mProgressLoading = findViewById(R.id.progress_loading);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mLeftSlideMenu = findViewById(R.id.activity_slide_menu_left_frame);
    }

    /**
     * setup slide menu
     */
    private void setActionbarDrawer() {
        initLayoutParamSlideMenu();
        mDrawerLayout.addDrawerListener(this);
    }

    /**
     * These four helpers lock or unlock a single drawer edge: END is the right drawer and LEFT the
     * left one. LOCKED_CLOSED both shuts the drawer and blocks swiping it open.
     */
    private void enableRightSlideMenu() {
        if (isSearchMessageActivity) {
            return;
        }
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
    }

    private void enableLeftSlideMenu() {
        if (isSearchMessageActivity) {
            return;
        }
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }

    private void disableRightSlideMenu() {
        if (isSearchMessageActivity) {
            return;
        }
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
    }

    private void disableLeftSlideMenu() {
        if (isSearchMessageActivity) {
            return;
        }
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
    }

    /**
     * While the settings fragment is shown, the left drawer is locked. Otherwise only the first
     * slide event of a gesture does anything: it creates the inbox fragment in the left frame if
     * the frame is still empty. The flag set afterwards suppresses further slide events until open
     * or close resets it.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (isSearchMessageActivity) {
            return;
        }
        if (threadDetailSettingFragment != null) {
            disableLeftSlideMenu();
            return;
        }
        if (isDrawerOpening || isForceOpen || isDrawerOpened) return;
        Log.i(TAG, "DrawerOpening");
        try {
            if (drawerView.getId() == R.id.activity_slide_menu_left_frame) {
                if (getSupportFragmentManager().findFragmentById(R.id.activity_slide_menu_left_frame) == null) {
                    Log.i(TAG, "replace fragment thread detail inbox");
                    mThreadDetailInboxFragment = ThreadDetailInboxFragment.newInstance();
                    executeFragmentTransaction(mThreadDetailInboxFragment, R.id.activity_slide_menu_left_frame, false, false);
                }
            }
            isDrawerOpening = true;
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            isDrawerOpening = false;
        }
    }

    /**
     * An open left drawer locks the right one so they cannot overlap, and the custom keyboard is
     * hidden behind the drawer.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        if (isSearchMessageActivity) {
            return;
        }
        if (threadDetailSettingFragment != null) {
            disableLeftSlideMenu();
            return;
        }
        isDrawerOpening = false;
        isDrawerOpened = true;
        isForceOpen = false;
        Log.i(TAG, "onDrawerOpened id = " + drawerView.getId());
        if (drawerView.getId() == R.id.activity_slide_menu_left_frame) {
            disableRightSlideMenu();
        }
        if (mThreadDetailFragment != null) {
            mThreadDetailFragment.hideCusKeyboard();
        }
    }

    @Override
    public void onDrawerStateChanged(int v) {

    }

    /**
     * If the custom keyboard is still open, both drawers stay locked. Otherwise closing the left
     * drawer unlocks the right one again.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        if (isSearchMessageActivity) {
            return;
        }
        isDrawerOpening = false;
        isDrawerOpened = false;
        isForceOpen = false;
        Log.i(TAG, "onDrawerClosed id = " + drawerView.getId());

        if (mThreadDetailFragment != null && mThreadDetailFragment.isCustomKeyboardOpened()) {
            Log.i(TAG, "disable both side slide menu because cusKeyboard is opening");
            setEnableBothSideSlideMenu(false);
        } else if (drawerView.getId() == R.id.activity_slide_menu_left_frame) {
            enableRightSlideMenu();
        }
    }

    /**
     * isForceOpen makes onDrawerSlide skip its work while the right drawer opens programmatically;
     * opening or closing clears it.
     */
    public void checkToOpenRightSlideMenu() {
        if (isSearchMessageActivity) {
            return;
        }
        isForceOpen = true;
        if (mDrawerLayout.isDrawerVisible(Gravity.END)) {
            Log.i(TAG, "right slide menu is visible");
        } else {
            Log.i(TAG, "right slide menu is invisible");
            mDrawerLayout.openDrawer(Gravity.END);
        }
    }

    public void checkRightSlideMenuToClose() {
        if (isSearchMessageActivity) {
            return;
        }
        if (mDrawerLayout.isDrawerVisible(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }

    }

    public void checkLeftSlideMenuToClose() {
        if (isSearchMessageActivity) {
            return;
        }
        if (mDrawerLayout.isDrawerVisible(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Switches both drawer edges together, used while input such as the custom keyboard should not
     * be covered by a drawer.
     */
    public void setEnableBothSideSlideMenu(boolean isEnable) {
        if (isSearchMessageActivity) {
            return;
        }
        if (isEnable) {
            enableLeftSlideMenu();
            enableRightSlideMenu();
        } else {
            disableLeftSlideMenu();
            disableRightSlideMenu();
        }
    }

    /**
     * Allows swiping in the left drawer only, with the right one locked closed.
     */
    public void setOnlyLeftSlideMenuEnable() {
        if (isSearchMessageActivity) {
            return;
        }
        enableLeftSlideMenu();
        disableRightSlideMenu();
    }



    /**
     * The caller's request code goes out both as the actionCode extra and as the result code; the
     * upload flag is the only difference from dispatchSelectSongIntent.
     */
    public void dispatchUploadSongIntent(int requestCode, int threadId) {
        Intent i = new Intent(getApplicationContext(), SearchSongActivity.class);
        i.putExtra("actionCode", requestCode);
        i.putExtra("threadId", threadId);
        i.putExtra("uploadSong", true);
        startActivityForResult(i, requestCode);
    }

    public void dispatchSelectSongIntent(int requestCode, int threadId) {
        Intent i = new Intent(getApplicationContext(), SearchSongActivity.class);
        i.putExtra("actionCode", requestCode);
        i.putExtra("threadId", threadId);
        startActivityForResult(i, requestCode);
    }

    /**
     * Preselects the thread's own background, or the default white asset when none is set; the
     * 1010 result applies the choice.
     */
    public void dispatchSetBackgroundIntent() {
        Intent intent = new Intent(getApplicationContext(), ImageBrowserActivity.class);
        intent.putExtra("param_action", "action.SIMPLE_PICK");
        intent.putExtra("path_root", "assets:bgfull");
        intent.putExtra("accept_text", getResources().getString(R.string.action_done));
        intent.putExtra("pick_background", true);
        String backgroundSelected;
        if (!TextUtils.isEmpty(mCurrentThreadMessage.getBackground())) {
            backgroundSelected = mCurrentThreadMessage.getBackground();
        } else {
            backgroundSelected = "assets:bgfull/bg_default_white.jpg";
        }
        intent.putExtra("path_selected", backgroundSelected);
        intent.putExtra("gen_cache_file", true);
        intent.putExtra("thread_id", String.valueOf(mCurrentThreadMessage.getId()));
        setActivityForResult(true);
        startActivityForResult(intent, 1010);
    }

    /**
     * Up to 10 images or videos; the 1016 result passes the list to the file picker listener. The
     * overload below also preselects the given paths.
     */
    public void dispatchPickPictureIntent() {
        Intent i = new Intent(getApplicationContext(), ImageBrowserActivity.class);
        i.putExtra("param_action", "action.MULTIPLE_PICK");
        i.putExtra("show_take_and_gallery", 0);
        i.putExtra("show_all_video", true);
        i.putExtra("max_images", 10);
        setActivityForResult(true);
        startActivityForResult(i, 1016);
    }

    public void dispatchPickPictureIntent(ArrayList<String> listSelectPaths) {
        Intent i = new Intent(getApplicationContext(), ImageBrowserActivity.class);
        i.putExtra("param_action", "action.MULTIPLE_PICK");
        i.putExtra("show_take_and_gallery", 0);
        i.putExtra("show_all_video", true);
        i.putExtra("max_images", 10);
        i.putExtra("list_image_selected", listSelectPaths);
        setActivityForResult(true);
        startActivityForResult(i, 1016);
    }

    /**
     * Starts with an empty member list and thread id -1; the chosen contacts come back in the
     * bundle_contact bundle.
     */
    public void dispatchShareContactIntent() {
        ArrayList<String> listContactNumber = new ArrayList<>();
        Intent i = new Intent(getApplicationContext(), ChooseContactActivity.class);
        Bundle b = new Bundle();
        b.putStringArrayList("list_member", listContactNumber);
        b.putInt("action_type", ChooseContactActivity.ACTION_SHARE_CONTACT);
        b.putInt("thread_id", -1);
        i.putExtras(b);
        startActivityForResult(i, ChooseContactActivity.ACTION_SHARE_CONTACT, true);
    }

    /**
     * Storage permission is requested only below API 33; code 16 comes back to
     * onRequestPermissionsResult, which opens the chooser once it is granted.
     */
    public void dispatchShareFile() {
        if (PermissionHelper.declinedPermission(mApplication, "android.permission.WRITE_EXTERNAL_STORAGE") && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.requestPermissionWithGuide(this, "android.permission.WRITE_EXTERNAL_STORAGE", 16);
        } else {
            chooseFile();
        }
    }

    /**
     * If media access is already held, the image picker opens at once; otherwise the
     * multi-permission launcher asks, and its callback opens the picker.
     */
    public void dispatchShareImage() {
        String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        String[] mediaPermissions = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        String[] mediaPermissionsApi34 = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
        if (PermissionHelper.onlyCheckPermissionMedia(this)) {
            mThreadDetailFragment.showImages();
        } else {
            PermissionHelper.requestPermissionChatMedia(requestPermissions);
        }
    }

    /**
     * KitKat and later use the system document picker with any MIME type, and its 1022 result goes
     * through handleSelectFile. Older devices use an in-app file dialog instead.
     */
    private void chooseFile() {
        if (Version.hasKitKat()) {
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                setActivityForResult(true);
                startActivityForResult(intent, 1022);
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
                showToast(R.string.e667_device_not_support_function);
            }
        } else {
            FileChooserDialog dialog = new FileChooserDialog(this);
            dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
                @Override
                public void onFileSelected(Dialog source, File file) {
                    source.hide();
                    if (file.exists()) {
                        String fulpath = file.getAbsolutePath();
                        String fileName = FileHelper.getFileNameFromPath(fulpath);
                        transferFile(fulpath, fileName);
                    } else {
                        showToast(R.string.e668_file_not_found);
                    }
                }

                @Override
                public void onFileSelected(Dialog source, File folder, String name) {
                }
            });
            // Regex filter: only Office documents, PDF and plain text files can be selected in the
            // older dialog.
            dialog.setFilter(".*doc|.*docx|.*xls|.*xlsx|.*ppt|.*pptx|.*pdf|.*txt");
            dialog.setShowOnlySelectable(true);
            dialog.show();
        }
    }

    /**
     * On each focus gain, text on the clipboard is offered to the fragment as a link suggestion
     * together with the clip's timestamp. Any other content, or an exception, sends null and -1 so
     * the suggestion is hidden.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && (mThreadDetailFragment != null)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            try {
                // The API 26 check comes first because ClipDescription.getTimestamp exists only
                // from that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0) {
                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData != null && clipData.getDescription() != null && clipData.getDescription().getMimeType(0) != null &&
                            clipData.getDescription().getMimeType(0).contains("text")) {
                        String itemCopied = clipData.getItemAt(0).getText() == null ? null : clipData.getItemAt(0).getText().toString();
                        if (itemCopied != null && !itemCopied.isEmpty()) {
                            long timestamp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? clipData.getDescription().getTimestamp() : 0;
                            mThreadDetailFragment.handleShowLinkSuggest(itemCopied, timestamp);
                        } else {
                            mThreadDetailFragment.handleShowLinkSuggest(null, -1);
                        }
                    } else {
                        mThreadDetailFragment.handleShowLinkSuggest(null, -1);
                    }
                } else {
                    mThreadDetailFragment.handleShowLinkSuggest(null, -1);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                mThreadDetailFragment.handleShowLinkSuggest(null, -1);
            }
        }
    }

    /**
     * The message travels serialized in the intent; the ACTION_FORWARD result opens the target
     * thread with it.
     */
    public void dispatchForwardContentIntent(ReengMessage message) {
        Intent i = new Intent(getApplicationContext(), ChooseContactActivity.class);
        i.putExtra("action_type", ChooseContactActivity.ACTION_FORWARD);
        i.putExtra("thread_type", mThreadType);
        i.putExtra("reeng_message", message);
        startActivityForResult(i, ChooseContactActivity.ACTION_FORWARD, true);
    }

    /**
     * Request 1029 uses permission code 14 and anything else uses 4. From API 33 only the camera
     * is checked; below that, storage as well. If the check fails, onRequestPermissionsResult
     * later maps 4 to takePhoto(1014) and 14 to takePhoto(1029).
     */
    public void dispatchTakePhotoIntent(int type) {
        final int PERMISSION_REQUEST_CODE_TYPE = type == 1029 ? 14 : 4;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionHelper.checkPermissionAndShowDialogPermission(this, PERMISSION_REQUEST_CODE_TYPE, new String[]{"android.permission.CAMERA"}))
                takePhoto(type);
        } else if (PermissionHelper.checkPermissionAndShowDialogPermission(this, PERMISSION_REQUEST_CODE_TYPE,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}))
            takePhoto(type);
    }

    /**
     * The camera writes to the EXTRA_OUTPUT Uri and returns no path, so the file path is saved in
     * preferences first; the 1014 or 1029 result reads it back. Both flags set here are cleared in
     * processOnActivityResult.
     */
    private void takePhoto(int type) {
        try {
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = ImageHelper.getInstance(this).createImageFile(getApplicationContext());
            if (type == 1029) {
                mPref.edit().putString("pref_avatar_group_image_path", file.getAbsolutePath()).apply();
            } else {
                mPref.edit().putString("pref_chat_image_path", file.getAbsolutePath()).apply();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileHelper.fromFile(mApplication, file));
            setActivityForResult(true);
            setTakePhotoAndCrop(true);
            startActivityForResult(intent, type);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Exception", e);
            showToast(R.string.permission_activity_notfound);
            // A failed launch is reported to the registered permission listener as a decline, so
            // its owner can reset.
            if (permissionResult != null) {
                permissionResult.declined();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            showToast(R.string.prepare_photo_fail);
            if (permissionResult != null) {
                permissionResult.declined();
            }
        }
    }

    /**
     * Output goes to .cpthumbs as avatar_group plus the current milliseconds and .jpg. The path is
     * saved under avatar_group_crop for the 1018 result, and the crop uses an oval mask.
     */
    private void cropAvatarImage(String mImagePathUri) {
        try {
            String imageFileName = String.valueOf(System.currentTimeMillis());
            File dirs = new File(Config.Storage.REENG_STORAGE_FOLDER + "/.cpthumbs");
            File file = new File(dirs, "/avatar_group" + imageFileName + ".jpg");
            mPref.edit().putString("avatar_group_crop", file.toString()).apply();
            Intent cropIntent = new Intent(this, CropImageActivity.class);
            cropIntent.putExtra("image-path", mImagePathUri);
            cropIntent.putExtra("image-output-path", file.getPath());
            cropIntent.putExtra("return-data", false);
            cropIntent.putExtra("MASK_OVAL", true);
            startActivityForResult(cropIntent, 1018);

        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            showError(R.string.file_not_found_exception, null);
        }
    }

    /**
     * Input type 1 is picking a location to send, whereas 2 only displays one; both return under
     * 1012.
     */
    public void dispatchShareLocation() {
        Intent intent = new Intent(getApplicationContext(), ShareLocationActivity.class);
        intent.putExtra("data_location_input_type", 1);
        startActivityForResult(intent, 1012, true);
    }

    /**
     * Single pick with videos shown and a 15-second duration limit; it returns under 1017.
     */
    public void dispatchPickVideo() {
        Intent intent = new Intent(getApplicationContext(), ImageBrowserActivity.class);
        intent.putExtra("param_action", "action.SIMPLE_PICK");
        intent.putExtra("show_all_video", true);
        intent.putExtra("show_take_and_gallery", 0);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        setActivityForResult(true);
        startActivityForResult(intent, 1017);
    }

    /**
     * A missing camera permission is requested with code 5, whose grant calls takeVideo(1015).
     */
    public void dispatchTakeVideo(int requestCode) {
        if (PermissionHelper.declinedPermission(this, "android.permission.CAMERA")) {
            PermissionHelper.requestPermissionWithGuide(this, "android.permission.CAMERA",
                    5);
        } else {
            takeVideo(requestCode);
        }
    }

    private void takeVideo(int requestCode) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // 209715200 bytes is 200 × 1024 × 1024, a 200 MiB size cap, with a 15-second duration
            // limit and high quality (1).
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 209715200L);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (short) 15);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            setActivityForResult(true);
            startActivityForResult(intent, requestCode);
            // The size toast is shown after the recorder launches and uses the same byte limit
            // converted to megabytes.
            showToast(String.format(getString(R.string.video_size_limit), (int) (FileHelper.getSizeInMbFromByte(209715200L))), Toast.LENGTH_SHORT);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Exception", e);
            showToast(R.string.permission_activity_notfound);
            if (permissionResult != null) {
                permissionResult.declined();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            mCurrentVideoPath = null;
            showToast(R.string.prepare_photo_fail);
            if (permissionResult != null) {
                permissionResult.declined();
            }
        }
    }

    private String mCurrentVideoPath;

    /**
     * Android delivers results before onResume, so the lock-room listener that onPause removed is
     * added back here. The preferences are opened again if a recreated activity has not set them
     * yet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode = " + requestCode);
        dismissDialogFragment(PermissionDialog.TAG);
        if (mPref == null) {
            mPref = getSharedPreferences("com.jalrolix.reeng.app", MODE_PRIVATE);
        }
        super.onActivityResult(requestCode, resultCode, data);
        mApplication.getMessageBusiness().addLockRoomListener(this);
        // When data is not ready, a worker thread polls every 200 ms and only then hands the
        // result to the main thread. An InterruptedException is logged and the loop keeps
        // waiting.
        if (!mApplication.isDataReady()) {
            new Thread() {
                @Override
                public void run() {
                    while (!mApplication.isDataReady()) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "InterruptedException", e);
                        }
                    }
                    runOnUiThread(() -> processOnActivityResult(requestCode, resultCode, data));
                }
            }.start();
        } else {
            processOnActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both flags are cleared first. On a non-OK result, 1002 resets the content observer, and 1044
     * or 1045 (cancelled PIN entry) finish the activity, since the hidden thread must not show.
     * Other cancelled codes are ignored.
     */
    void processOnActivityResult(int requestCode, int resultCode, Intent data) {
        setActivityForResult(false);
        setTakePhotoAndCrop(false);
        if (resultCode != RESULT_OK) {
            if (requestCode == 1002) {
                ContentObserverBusiness.getInstance(this).setAction(-1);
            } else if (requestCode == 1044 || requestCode == 1045) {
                finish();
            }
            return;
        }
        String path;
        int duration;
        ArrayList<String> listPickMedias;
        ImageInfo videoModel;
        switch (requestCode) {
            // Contacts come back as a serialized list inside a nested bundle; an empty list sends
            // nothing.
            case ChooseContactActivity.ACTION_SHARE_CONTACT: // share contact
                if (data != null) {
                    Bundle b = data.getBundleExtra("bundle_contact");
                    if (b != null) {
                        @SuppressWarnings("unchecked")
                        ArrayList listShareContacts = (ArrayList) b.getSerializable("share_contact");
                        if (listShareContacts != null && listShareContacts.size() > 0) {
                            filePicker.transferSelectListContact(listShareContacts);
                        }
                    }
                }
                break;
            case 1022:// send file
                handleSelectFile(data);
                break;
            case 1002:
                ContentObserverBusiness.getInstance(this).setAction(-1);
                break;
            case 31:
                if (data != null) {
                    getResultCreateBroadcast(data);
                }
                break;
            case 32:
                if (data != null) {
                    getResultCreateBroadcast(data);
                }
                break;
            case ChooseContactActivity.ACTION_ADD_TO_GROUP:
                if (data != null) {
                    getResultCreateGroup(data);
                }
                break;
            case ChooseContactActivity.ACTION_CREATE_GROUP:
                if (data != null) {
                    getResultCreateGroup(data);
                }
                break;
            case 1029: // camera avatar
                // The path stored by takePhoto; an empty default means no capture path was saved.
                String mImagePathUri = mPref.getString("pref_avatar_group_image_path", "");
                if (!TextUtils.isEmpty(mImagePathUri)) {
                    cropAvatarImage(mImagePathUri);
                } else {
                    setActivityForResult(false);
                    setTakePhotoAndCrop(false);
                    showToast(R.string.prepare_photo_fail);
                }
                break;
            case 1030:
                if (data != null) {
                    ArrayList<ImageInfo> listImageFile = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                    if (listImageFile != null && listImageFile.size() > 0) {
                        ImageInfo imageInfo = listImageFile.get(0);
                        String mImageFilePath = imageInfo.getImagePath();
                        cropAvatarImage(mImageFilePath);
                    } else {
                        setActivityForResult(false);
                        setTakePhotoAndCrop(false);
                        showError(R.string.file_not_found_exception, null);
                    }
                }
                // Flags are cleared again whatever the branch above did.
                setTakePhotoAndCrop(false);
                setActivityForResult(false);
                break;
            case 1018:
                if (data != null) {
                    // The crop path saved in cropAvatarImage goes to the settings listener. The
                    // temporary camera capture is then deleted even when data is null.
                    String pathSave = mPref.getString("avatar_group_crop", "");
                    MessageHelper.getPathOfCompressedFile(pathSave, "", "", false);
                    detailSettingCallBack.transferGroupAvatar(pathSave);
                }
                FileHelper.deleteFile(getApplicationContext(), mPref.getString("pref_avatar_group_image_path", ""));
                break;
            case ChooseContactActivity.ACTION_FORWARD: { // forward
                // The target is either a returned ThreadMessage (a group) or a contact number that
                // resolves to a new or existing thread. Request 1045 lets a PIN detour resume with
                // the stored messageShare.
                ReengMessage message = (ReengMessage) data.getSerializableExtra("reeng_message");
                if (data.hasExtra("thread_message")) {
                    // forward to group
                    mCurrentThreadMessage = (ThreadMessage) data.getSerializableExtra("thread_message");
                    mThreadId = mCurrentThreadMessage.getId();
                    mThreadType = mCurrentThreadMessage.getThreadType();
                } else {
                    String number = data.getStringExtra("contact_number");
                    Log.i(TAG, "number: " + number);
                    mCurrentThreadMessage = mMessageBusiness.findExistingOrCreateNewThread(number);
                    mThreadId = mCurrentThreadMessage.getId();
                    mThreadType = mCurrentThreadMessage.getThreadType();
                }
                if (findViewById(R.id.fragment_container) != null && message != null) {
                    message.setForwardingMessage(true);
                    displayMessageDetailFragment(mCurrentThreadMessage, message, null, 1045);
                }
                break;
            }
            // Applying to all threads saves the default background and updates every thread of a
            // type other than 3; otherwise only the current thread is saved. The fragment redraws
            // either way, and the tracking label depends on whether the image came from the server
            // or the device.
            case 1010:
                if (data != null) {
                    ArrayList<String> list_selected = data.getStringArrayListExtra("data");
                    boolean changeBackgroundAllThread = data.getBooleanExtra("CHANGE_BACKGROUND_APPLY_ALL", false);
                    Log.d(TAG, "" + changeBackgroundAllThread);
                    if (list_selected != null && list_selected.size() > 0) {
                        String path_bg = list_selected.get(0);
                        if (path_bg != null) {
                            mCurrentThreadMessage.setBackground(path_bg);
                            if (changeBackgroundAllThread) {
                                mPref.edit().putString("PREF_DEFAULT_BG_PATH", path_bg).apply();
                                ArrayList<ThreadMessage> mListThreadMessage = mMessageBusiness.getThreadMessageArrayList();
                                ArrayList<ThreadMessage> mListThreadUpdate = new ArrayList<>();
                                for (ThreadMessage item : mListThreadMessage) {
                                    if (item.getThreadType() != 3) {
                                        item.setBackground(path_bg);
                                        mListThreadUpdate.add(item);
                                    }
                                }
                                mMessageBusiness.updateListThreadMessageBackground(mListThreadUpdate);
                            } else
                                mMessageBusiness.updateThreadMessage(mCurrentThreadMessage);
                            mPref.edit().putBoolean("PREF_APPLY_BACKGROUND_ALL", changeBackgroundAllThread).apply();

                            if (mThreadDetailFragment != null)
                                mThreadDetailFragment.updateBackgroundUI(path_bg);
                            String backgroundMetaType = data.getStringExtra("CHANGE_BACKGROUND_IN_CHAT_SCREEN");
                            if (backgroundMetaType != null && backgroundMetaType.equals("CHANGE_BACKGROUND_FROM_SERVER"))
                                trackingEvent(R.string.ga_category_chat_screen, getString(R.string.ga_action_change_background_from_server), path_bg);
                            else if (backgroundMetaType != null && backgroundMetaType.equals("CHANGE_BACKGROUND_FROM_DEVICE"))
                                trackingEvent(R.string.ga_category_chat_screen, getString(R.string.ga_action_change_background_from_device), path_bg);
                            else
                                trackingEvent(R.string.ga_category_chat_screen, getString(R.string.ga_action_change_background), path_bg);
                        }
                    }
                } else {
                    Log.i(TAG, "data null");
                }
                break;
            case 1039: {
                if (data != null) {
                    DocumentClass documentClass = (DocumentClass) data.getSerializableExtra("document_data");
                    filePicker.transferSelectedDocument(documentClass);
                } else {
                    showToast(R.string.e601_error_but_undefined);
                }
                break;
            }
            case 1016: // select media
                if (data != null) {
                    ArrayList<ImageInfo> listMediaFiles = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                    if (listMediaFiles != null) {
                        filePicker.transferPickedMedia(listMediaFiles);
                    }
                }
                break;
            // refreshGallery makes the new photo visible to other apps before it is passed on for
            // sending.
            case 1014: // take photo
                path = mPref.getString("pref_chat_image_path", "");
                Log.i(TAG, "ACTION_TAKE_PHOTO OK " + path);
                if (!TextUtils.isEmpty(path)) {
                    FileHelper.refreshGallery(mApplication, path);
                    filePicker.transferTakenPhoto(path);
                } else {
                    showToast(R.string.prepare_photo_fail);
                }
                break;
            case 1038:
                if (data != null) {
                    MediaModel videoFile = (MediaModel) data.getSerializableExtra("data");
                    if (videoFile != null) {
                        if (mThreadDetailFragment != null) {
                            mThreadDetailFragment.sendVideoWatchTogether(videoFile);
                        }
                    }
                }
                break;
            // The recorder returns a content Uri, which is resolved to a file path and read for
            // media info before sending.
            case 1015: // take video
                mCurrentVideoPath = FileHelper.getRealPathVideoFromURI(this, data.getData());
                Log.i(TAG, "ACTION_TAKE_VIDEO OK " + mCurrentVideoPath);
                if (mCurrentVideoPath != null && !TextUtils.isEmpty(mCurrentVideoPath)) {
                    FileHelper.refreshGallery(mApplication, mCurrentVideoPath);
                    videoModel = FileHelper.getMediaInfo(mApplication, mCurrentVideoPath);
                    convertAndSendVideo(videoModel);
                } else {
                    showToast(R.string.prepare_photo_fail);
                }
                break;
            case 53:
                if (data != null) {
                    ArrayList<String> listCall = data.getStringArrayListExtra("data_list_call_group");
                }
                break;
            case 1012: {// share location
                String address = data.getStringExtra("data_location_address");
                String addr_lat = data.getStringExtra("data_location_latitude");
                String addr_lng = data.getStringExtra("data_location_longitude");
                Log.i(TAG, "mThreadId transfer Share Location " + filePicker.hashCode());
                filePicker.transferShareLocation(address, addr_lat, addr_lng);
                break;
            }
            case 1017: // pick video
                if (data != null) {
                    listPickMedias = data.getStringArrayListExtra("data");
                    if (listPickMedias != null) {
                        mCurrentVideoPath = listPickMedias.get(0);
                        duration = (int) data.getLongExtra("duration", 0);
                        Log.i(TAG, "ACTION_PICK_VIDEO OK " + mCurrentVideoPath + " duration: " + duration);
                        Log.d("file size:", (int) new File(mCurrentVideoPath).length() + "");
                    } else {
                        showToast(R.string.prepare_photo_fail);
                    }
                }
                break;
            // PIN accepted for a normal open: notShowPin stops the PIN screen from being asked
            // again while the fragment is built.
            case 1044:
                notShowPin = true;
                goToThreadDetail();
                break;
            // PIN accepted for a forward or shared message: the fragment is built directly from
            // the data stored before the PIN screen opened.
            case 1045:
                notShowPin = true;
                displayMessageDetailFragmentWithoutPin(mCurrentThreadMessage, messageShare, arrayMessage, packetIdMsg);
                break;
            // A gift from GiftLixiActivity is confirmed with a toast and sent as a message in the
            // open thread.
            case 1040: {
                if (data != null) {
                    GiftLixiModel giftLixiModel = (GiftLixiModel) data.getExtras().getSerializable("data");
                    if (giftLixiModel != null && mThreadDetailFragment != null) {
                        showToast(R.string.bplus_guide_transfer_money_success);
                        mThreadDetailFragment.sendMessageGiftLixi(giftLixiModel);
                    }
                }
            }
            break;
            case 1046:
                if (data != null) {
                    String imagePath = data.getStringExtra("image_path");
                    mThreadDetailFragment.onSendImage(imagePath);
                }
                break;
            case 1001:
                // This forwards the same way as case ACTION_FORWARD, but only when the returned action_type
                // is ACTION_FORWARD.
                if (data != null && data.getExtras().getInt("action_type", -1) == ChooseContactActivity.ACTION_FORWARD) {
                    ReengMessage message = (ReengMessage) data.getSerializableExtra("reeng_message");
                    if (data.hasExtra("thread_message")) {
                        mCurrentThreadMessage = (ThreadMessage) data.getSerializableExtra("thread_message");
                        mThreadId = mCurrentThreadMessage.getId();
                        mThreadType = mCurrentThreadMessage.getThreadType();
                    } else {
                        String number = data.getStringExtra("contact_number");
                        Log.i(TAG, "number: " + number);
                        mCurrentThreadMessage = mMessageBusiness.findExistingOrCreateNewThread(number);
                        mThreadId = mCurrentThreadMessage.getId();
                        mThreadType = mCurrentThreadMessage.getThreadType();
                    }
                    if (findViewById(R.id.fragment_container) != null) {
                        message.setForwardingMessage(true);
                        displayMessageDetailFragment(mCurrentThreadMessage, message, null, 1045);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Drive Uris are first downloaded in the background, cancelling any earlier download, and then
     * sent by path. Other Uris are resolved to a local path. From API 30 on, the file is handed to
     * sendFileNeedCopy by Uri, which also covers media-document Uris that resolve to no path.
     */
    private void handleSelectFile(Intent data) {
        if (data != null) {
            if (FileHelper.isDriveFile(data.getData())) {
                showLoadingDialog(null, R.string.downloading);
                if (downloadFileDriveAsyncTask != null) {
                    downloadFileDriveAsyncTask.cancel(true);
                }
                downloadFileDriveAsyncTask = new DownloadFileDriveAsyncTask(mApplication, this, data.getData(), new DownloadDriveResponse() {
                    @Override
                    public void onResult(String name, String path) {
                        hideLoadingDialog();
                        transferFile(path, name);
                    }

                    @Override
                    public void onFail(boolean isException) {
                        hideLoadingDialog();
                        showToast(R.string.e601_error_but_undefined);
                    }
                });
                downloadFileDriveAsyncTask.execute();
            } else {
                String filePath = FileHelper.getRealPath(this, data.getData());
                if (TextUtils.isEmpty(filePath)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && data.getData().toString().contains("com.android.providers.media.documents")) {
                        filePicker.sendFileNeedCopy(data.getData());
                        return;
                    }
                    showToast(R.string.e668_file_not_found);
                    return;
                }
                File fileSelect = new File(filePath);
                if (fileSelect.exists()) {
                    // check file size
                    if (fileSelect.length() >= 104857600L) {
                        showToast(R.string.file_exceed_size);
                        return;
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            filePicker.sendFileNeedCopy(data.getData());
                            return;
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            filePicker.sendFileNeedCopy(data.getData());
                            return;
                        }
                        String name = FileHelper.getFileNameFromPath(filePath);
                        transferFile(filePath, name);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        filePicker.sendFileNeedCopy(data.getData());
                        return;
                    }
                    showToast(R.string.e668_file_not_found);
                }
            }
        } else {
            showToast(R.string.e601_error_but_undefined);
        }
    }

    /**
     * Only extensions accepted by ReengMessageConstant.FileType.isSupported reach the listener;
     * others get the unsupported toast.
     */
    private void transferFile(String fulpath, String fileName) {
        String extension = FileHelper.getExtensionFile(fulpath);
        if (ReengMessageConstant.FileType.isSupported(extension)) {
            filePicker.transferPickedFile(fulpath, fileName, extension);
        } else {
            showToast(R.string.e666_not_support_function);
        }
    }

    /**
     * Process result of creating or editing a group
     *
     * @param data
     */
    private void getResultCreateGroup(Intent data) {
        mThreadId = data.getIntExtra("thread_id", -1);
        mThreadType = data.getIntExtra("thread_type", -1);
        Serializable serializable = data.getSerializableExtra("reeng_message");
        if (serializable instanceof ReengMessage) {
            messageShare = (ReengMessage) serializable;
        }
        mCurrentThreadMessage = mMessageBusiness.findThreadByThreadId(mThreadId);
        mCurrentThreadMessage.setForceCalculatorAllMember(true);
        Log.i(TAG, "replace fragment " + mCurrentThreadMessage);
        if (findViewById(R.id.fragment_container) != null) {
            displayMessageDetailFragment(mCurrentThreadMessage);
        }
        // close slide menu if open
        checkRightSlideMenuToClose();
        changeDataThreadSettingFragment(mCurrentThreadMessage);
    }

    /**
     * Takes the thread object straight from the result rather than looking it up by id.
     */
    private void getResultCreateBroadcast(Intent data) {
        mThreadId = data.getIntExtra("thread_id", -1);
        mThreadType = data.getIntExtra("thread_type", -1);
        mCurrentThreadMessage = (ThreadMessage) data.getSerializableExtra("thread_message");

        Log.i(TAG, "getResultCreateBroadcast replace fragment " + mCurrentThreadMessage);
        if (findViewById(R.id.fragment_container) != null) {
            displayMessageDetailFragment(mCurrentThreadMessage);
        }
        // close slide menu if open
        checkRightSlideMenuToClose();
    }

    /**
     * Group threads the user has left get a toast instead of settings. Otherwise the settings
     * fragment is added on top of the chat, and while it is held, back and drawer handling change.
     */
    public void showViewSetting() {
        if (isSearchMessageActivity) {
            return;
        }
        if (mThreadDetailFragment != null && mThreadDetailFragment.isCustomKeyboardOpened()) {
            Log.i(TAG, "onBackPressed hideCusKeyboard");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    InputMethodUtils.hideSoftKeyboard(ChatActivity.this);
                }
            });
        }
        if (mThreadDetailFragment != null && mThreadDetailFragment.isCustomKeyboardOpened()) {
            Log.i(TAG, "onBackPressed hideCusKeyboard");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    InputMethodUtils.hideSoftKeyboard(ChatActivity.this);
                }
            });
        }
        if (mCurrentThreadMessage.getThreadType() == 1 && !mCurrentThreadMessage.isJoined()) {
            ToastUtils.makeText(this, getString(R.string.you_are_no_longer_member));
        } else {
            threadDetailSettingFragment = ThreadDetailSettingFragmentV5.newInstance(mThreadId);
            executeAddFragmentTransaction(threadDetailSettingFragment, R.id.fragment_container, true, true);
        }
    }

    /**
     * Unlike showViewSetting, membership is checked for every thread type, and the keyboard is
     * hidden first.
     */
    public void showViewManager() {
        if (isSearchMessageActivity) {
            return;
        }
        hideKeyboard();
        if (mCurrentThreadMessage.isJoined()) {
            threadDetailSettingFragment = ThreadDetailSettingFragmentV5.newInstance(mThreadId);
            executeAddFragmentTransaction(threadDetailSettingFragment, R.id.fragment_container, true, true);

        } else {
            ToastUtils.makeText(this, getString(R.string.you_are_no_longer_member));
        }
    }

    /**
     * Makes the left drawer the screen width minus 66 dp. Example: density 3 on a 1080 px screen
     * gives 198, so the width is 882 px; a density of 0 or less falls back to 100 px.
     */
    private void initLayoutParamSlideMenu() {
        if (isSearchMessageActivity) {
            return;
        }
        // width of the visible margin beside the menu
        double density = getResources().getDisplayMetrics().density;
        int withs = density > 0 ? (int) (density * 66) : 100;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        DrawerLayout.LayoutParams lp1 = (DrawerLayout.LayoutParams) mLeftSlideMenu.getLayoutParams();
        lp1.width = dm.widthPixels - withs;

    }

    /**
     * Sends the file with its name taken from the path and its duration in seconds; the last
     * argument is 0.
     */
    public void convertAndSendVideo(ImageInfo videoFile) {
        filePicker.transferTakenVideo1(videoFile.getImagePath(), FileHelper.getNameFileFromURL(videoFile.getImagePath()), videoFile.getDurationInSecond(), 0);
    }

    public void navigateToSendGiftLixi(ArrayList<String> listPhone, int threadId) {
        Intent i = new Intent(this, GiftLixiActivity.class);
        i.putStringArrayListExtra("list_friend_jid", listPhone);
        i.putExtra("thread_id", threadId);
        startActivityForResult(i, 1040);
    }

    /**
     * Posted to the main-thread handler because the notice may arrive from a non-UI thread; it
     * shows the spam toast.
     */
    @Override
    public void notifyLockRoom(int reset_count, int set_block, long blockTime) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Resources res = getResources();
                showToast(res.getString(R.string.notify_spam), 1);
            }
        });
    }

    /**
     * Shows the server's response text as a toast, posted on the main thread.
     */
    @Override
    public void notifySpamStranger(int code, String response) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(response, 1);
            }
        });
    }

    /**
     * declined() is called when the camera or recorder cannot start, or when a runtime permission
     * request is denied.
     */
    public interface RequestPermissionResult {

        void declined();
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity starts. Full image access, or user-selected partial access, opens the
     * picker; the partial case first marks local images changed and reloads them.
     */
    private ActivityResultLauncher<String[]> requestPermissions = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    Log.d(TAG, "");
                    boolean shouldShowSetting = false;
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        if (entry.getKey().equals("android.permission.READ_MEDIA_IMAGES") && entry.getValue()) {
                            mThreadDetailFragment.showImages();
                            shouldShowSetting = true;
                        } else if (entry.getKey().equals("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") && entry.getValue()) {
                            ImageLocalHolder.getInstance().setRecentChange();
                            mThreadDetailFragment.reloadImage();
                            mThreadDetailFragment.showImages();
                            shouldShowSetting = true;
                        }
                    }
                    // When nothing was granted and the system no longer shows a rationale, as
                    // after a permanent denial, the user is offered the app settings page.
                    if (!shouldShowSetting && !ActivityCompat.shouldShowRequestPermissionRationale(ChatActivity.this, "android.permission.READ_MEDIA_IMAGES")) {

                        DialogConfirm confirm = new DialogConfirm.Builder(0)
                                .setTitle(getString(R.string.permission))
                                .setMessage(getString(R.string.please_allow_access) + " " + getString(R.string.acccess_images))
                                .setTitleRightButton(R.string.allow)
                                .setTitleLeftButton(R.string.cancel)
                                .create();
                        confirm.setSelectListener(new BaseDialogFragment.DialogListener() {
                            @Override
                            public void dialogRightClick(int position) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }

                            @Override
                            public void dialogLeftClick() {

                            }
                        });
                        confirm.show(getSupportFragmentManager(), "DialogConfirm");
                    }
                }
            });

    /**
     * When all permissions are granted, the request code decides what resumes: 4 or 14 take a
     * photo, 5 records video, 16 picks a file, 15 and 103 show media, and 9 and 17 only create the
     * folders. A denial goes to the registered permission listener if there is one. Otherwise
     * codes 103 and 2 explain through PermissionDialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode + " permissions " + permissions + " grantResults " + grantResults);
        if (PermissionHelper.verifyPermissions(grantResults)) {
            if (requestCode == 4) {
                takePhoto(1014);
            } else if (requestCode == 14) {
                takePhoto(1029);
            } else if (requestCode == 5) {
                takeVideo(1015);
            } else if (requestCode == 9) {
                mApplication.initFolder();
            } else if (requestCode == 15) {
                mApplication.initFolder();
                if (mThreadDetailFragment != null)
                    mThreadDetailFragment.showMediaPreview();
            } else if (requestCode == 16) {
                mApplication.initFolder();
                chooseFile();
            } else if (requestCode == 17) {
                mApplication.initFolder();
            } else if (requestCode == 103) {
                mApplication.initFolder();
                mThreadDetailFragment.showImages();
            }
        } else if (permissionResult != null) {
            permissionResult.declined();
        } else {
            if (requestCode == 103) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        "android.permission.READ_EXTERNAL_STORAGE")
                        || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        "android.permission.READ_MEDIA_IMAGES")
                        || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        "android.permission.READ_MEDIA_VIDEO")
                        || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        "android.permission.CAMERA")) {
                    // Lists what the dialog should explain. Example: if only the camera has lost
                    // its rationale, arr holds CAMERA. Any media permission without rationale adds
                    // READ_EXTERNAL_STORAGE to stand for all three.
                    ArrayList<String> arr = new ArrayList<>();
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            "android.permission.CAMERA")) {
                        arr.add("android.permission.CAMERA");
                    }
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            "android.permission.READ_EXTERNAL_STORAGE")
                            || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                            "android.permission.READ_MEDIA_IMAGES")
                            || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                            "android.permission.READ_MEDIA_VIDEO")
                    ) {
                        arr.add("android.permission.READ_EXTERNAL_STORAGE");
                    }
                    PermissionDialog.newInstance(requestCode, true, arr, new PermissionDialog.CallBack() {
                        @Override
                        public void onPermissionAllowClick(boolean goToSetting, int code) {
                            dismissDialogFragment(PermissionDialog.TAG);
                            // If goToSetting is set, the app settings page opens. Otherwise the same
                            // permissions are requested again with the same code.
                            if (goToSetting) {
                                PermissionHelper.gotoActivitySetting(ChatActivity.this);
                                PermissionHelper.showDialogPermissionSettingIntro(ChatActivity.this, arr, requestCode);
                            } else {
                                PermissionHelper.requestPermissions(ChatActivity.this, permissions, requestCode);
                            }
                        }
                    }).show(getSupportFragmentManager(), PermissionDialog.TAG);
                }
            } else if (requestCode == 2) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        "android.permission.ACCESS_FINE_LOCATION")
                        || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        "android.permission.ACCESS_COARSE_LOCATION")) {
                    ArrayList<String> arr = new ArrayList<>();
                    arr.add("android.permission.ACCESS_FINE_LOCATION");
                    arr.add("android.permission.ACCESS_COARSE_LOCATION");
                    PermissionDialog.newInstance(requestCode, true, arr, new PermissionDialog.CallBack() {
                        @Override
                        public void onPermissionAllowClick(boolean goToSetting, int code) {
                            dismissDialogFragment(PermissionDialog.TAG);
                            if (goToSetting) {
                                PermissionHelper.gotoActivitySetting(ChatActivity.this);
                                PermissionHelper.showDialogPermissionSettingIntro(ChatActivity.this, arr, requestCode);
                            } else {
                                PermissionHelper.requestPermissions(ChatActivity.this, permissions, requestCode);
                            }
                        }
                    }).show(getSupportFragmentManager(), PermissionDialog.TAG);
                }
            }
        }
        // Called last so that fragments receive the result after this activity has handled it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setPermissionResult(RequestPermissionResult listener) {
        permissionResult = listener;
    }

    /**
     * Passes the encryption check on to the current fragment, if one exists.
     */
    public void checkThreadEncrypt() {
        if (mThreadDetailFragment != null) {
            mThreadDetailFragment.checkThreadEncrypt();
        }
    }

    private void  changeDataThreadSettingFragment(ThreadMessage threadMessage) {
    }
}
