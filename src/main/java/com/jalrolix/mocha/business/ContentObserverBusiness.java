package com.jalrolix.mocha.business;

import android.Manifest;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.Contact;
import com.jalrolix.mocha.helper.ListenerHelper;
import com.jalrolix.mocha.helper.PermissionHelper;
import com.jalrolix.mocha.util.Log;

/**
 * Contact Observer , theo doi su thay doi trong cac du lieu tu bang contact duoc insert, edit trong
 * bang contact , them moi, .(CommonDataKinds.Phone). contact. Tu do thuc hien cac chuc nang sync
 * contact, insert new contact ...
 */
public class ContentObserverBusiness {
    private final String TAG = "ContentObserverBusiness";
    private static ContentObserverBusiness mInstance;
    private Context mContext;
    private ApplicationController mApplication;
    private ContactContentObserver mContactContentObserver;
    private ContactBusiness mContactBusiness;
    /*
     * Action duoc thuc hien khi content observer thuc hien onChange(), sync contact hoac insert new contact
     * mac dinh se sync contact
     */
    private int mAction = 0;

    private SyncContactAsyncTask mSyncAsyncTask;
    private InsertNewContactAsyncTask mInsertAsyncTask;
    private InitFavoriteListAsyncTask mInitAsyncTask;

    public ContentObserverBusiness(Context mContext) {
        this.mContext = mContext;
        // The context's application must be an ApplicationController, or this cast throws. The
        // contact business is fetched once here and reused by every task below.
        mApplication = (ApplicationController) mContext.getApplicationContext();
        mContactBusiness = mApplication.getContactBusiness();
    }

    /**
     * Only the first call creates the instance, so the context passed then is the one kept. Later
     * callers' contexts are ignored.
     */
    public static synchronized ContentObserverBusiness getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ContentObserverBusiness(context);
        }
        return mInstance;
    }

    public int getAction() {
        return mAction;
    }

    public void setAction(int action) {
        this.mAction = action;
    }

    /**
     * Thuc hien dang ky contact observer
     */
    public void registerContactObserver() {
        if (mContactContentObserver == null) {
            // tao handler nhan cac su kien khi content provider thay doi
            mContactContentObserver = new ContactContentObserver(new Handler());
            Log.i(TAG, "registerContactProvider---contactProvider == null");
        }
        // The observer object is always created, but it is only registered while WRITE_CONTACTS is
        // granted. Passing true also reports changes on URIs below the phone URI.
        if (PermissionHelper.allowedPermission(mApplication, Manifest.permission.WRITE_CONTACTS)) {
            mContext.getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, true, mContactContentObserver);
        }
    }

    /**
     * Thuc hien unregister contact provider
     */
    public void unRegisterContactObserver() {
        // The observer is kept after unregistering, so a later registerContactObserver reuses the
        // same instance.
        if (mContactContentObserver != null) {
            Log.i(TAG, "unRegisterContactProvider---contactProvider != null");
            mContext.getApplicationContext().getContentResolver().unregisterContentObserver(
                    mContactContentObserver);
        }
    }

    /**
     * override function onChange cua content provider, thuc hien insert, sync cac contact hoac contact phoneNumber
     */
    public class ContactContentObserver extends ContentObserver {
        private final String TAG = ContactContentObserver.class.getSimpleName();

        public ContactContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            Log.d(TAG, " onChange selfChange: -> " + selfChange + " mAction = " + mAction);
            // mAction picks the work done on each change: 1002 inserts a new contact, 1003 and
            // 1004 do nothing, and 1008 rebuilds favorites. Any other value, including the default
            // 0 and the -1 set after favorites load, triggers a full sync.
            switch (mAction) {
                case 1002:
                    insertNewContact();
                    break;
                case 1003:
                case 1004:
                    break;
                case 1008:
                    initFavoriteList();
                    break;
                default:
                    syncContact();
                    break;
            }
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // ContentObserver's default two-argument onChange calls onChange(boolean), so
            // URI-carrying notifications still reach the switch above.
            super.onChange(selfChange, uri);
        }
    }

    /**
     * Thuc hien them moi contact, duoc goi khi contacProvider thay doi @see onChange of
     * contactProvider
     */
    private void insertNewContact() {
        // Nothing starts while an insert is already reported in progress. Otherwise any previous
        // task is cancelled, so only the newest task is referenced.
        if (!mContactBusiness.isInsertContact()) {
            if (mInsertAsyncTask != null) {
                mInsertAsyncTask.cancel(true);
                mInsertAsyncTask = null;
            }
            mInsertAsyncTask = new InsertNewContactAsyncTask();
            mInsertAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    //sync contact co thay doi
    private void syncContact() {
        // A sync starts only once contacts are loaded and no sync is running, and any earlier sync
        // task is cancelled first.
        if (mContactBusiness.isContactReady() && !mContactBusiness.isSyncContact()) {
            //huy asynctask dang chay
            if (mSyncAsyncTask != null) {
                mSyncAsyncTask.cancel(true);
                mSyncAsyncTask = null;
            }
            //thuc hien lai sync contact thanh tac vu nen
            mSyncAsyncTask = new SyncContactAsyncTask();
            mSyncAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Thuc hien insert new contact to mocha, duoc goi khi contacProvider thay doi @see
     * onChange of contactProvider
     */
    private class InsertNewContactAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Log.d(TAG, "insertNewContactLastId->: ");
            // Nothing happens when no new contact is found. Stranger threads are updated before
            // the contact is written to the database.
            Contact contact = mContactBusiness.insertNewContactLastId();
            if (contact != null) {
                mApplication.getMessageBusiness().updateThreadStrangerAfterSyncContact();
                mContactBusiness.insertContactToDB(contact, contact.getListNumbers());
            }
            return null;
        }
    }

    /**
     * Thuc hien sync contact theo contactProvider
     */
    private class SyncContactAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.d(TAG, " SyncContact sync: -> ");
            // The order is: sync contacts, rebuild the phone number list, then update stranger
            // threads last.
            mContactBusiness.syncContact();
            mContactBusiness.initArrayListPhoneNumber();
            mApplication.getMessageBusiness().updateThreadStrangerAfterSyncContact();
            return null;
        }
    }

    /**
     * init favorite list (yeu thich)
     */
    private void initFavoriteList() {
        // Unlike insert and sync, this checks no busy flag; each change simply cancels and
        // replaces the previous task.
        if (mInitAsyncTask != null) {
            mInitAsyncTask.cancel(true);
            mInitAsyncTask = null;
        }
        mInitAsyncTask = new InitFavoriteListAsyncTask();
        mInitAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Khoi tao list yeu thich (favorite), sau do thong bao contact thay doi
     */
    private class InitFavoriteListAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            mContactBusiness.initFavoriteListPhoneNumber();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // This runs on the main thread after the favorites are built. Setting mAction to -1
            // makes later changes fall back to a full sync.
            ListenerHelper.getInstance().onContactChanged();
            mAction = -1;
            super.onPostExecute(aVoid);
        }
    }
}
