/*
 * Shows a mixed RecyclerView list of threads, contacts, contact section headers, banners, media
 * boxes, community entries and an ad slot. The class of each object in listData picks a numeric
 * view type, onCreateViewHolder maps that number to a layout and holder, and onBindViewHolder
 * hands the object to the holder. Select mode, the click listener and the pin flag are adapter
 * state pushed into holders, so a visible row picks up a change only when it is created or
 * rebound.
 */
package com.jalrolix.mocha.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.BannerMocha;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.database.model.message.MediaBoxItem;
import com.jalrolix.mocha.helper.ads.AdsModel;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.holder.MediaBoxHolder;
import com.jalrolix.mocha.holder.ThreadBannerViewHolder;
import com.jalrolix.mocha.holder.ThreadCommunityViewHolder;
import com.jalrolix.mocha.holder.ThreadMessageViewHolder;
import com.jalrolix.mocha.holder.contact.BaseContactHolder;
import com.jalrolix.mocha.holder.contact.PhoneNumberViewHolder;
import com.jalrolix.mocha.holder.contact.SectionViewHolder;
import com.jalrolix.mocha.listeners.ClickListener;
import com.jalrolix.mocha.module.community.model.CommunityModel;
import com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener;
import com.jalrolix.mocha.util.Log;

import java.util.ArrayList;

public class ThreadListAdapterRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ThreadListAdapterRecyclerView.class.getSimpleName();
    /**
     * Holds items of any type; getItemViewType decides how each one is shown by checking its
     * class.
     */
    private ArrayList<Object> listData;
    private ApplicationController mApplication;
    private BaseSlidingFragmentActivity activity;
    private RecyclerClickListener mRecyclerClickListener;
    private boolean isSelectMode = false;
    /**
     * Passed on to contact and section holders through setType.
     */
    private int typeHolderContact;
    private ClickListener.IconListener mCallBack;
    private Resources mRes;
    private boolean showIconPin;
    private LayoutInflater inflater;

    public ThreadListAdapterRecyclerView(BaseSlidingFragmentActivity activity, int typeHolderContact, ClickListener.IconListener mCallBack) {
        this.activity = activity;
        this.mApplication = (ApplicationController) activity.getApplication();
        this.listData = new ArrayList<>();
        inflater = LayoutInflater.from(mApplication);
        this.typeHolderContact = typeHolderContact;
        this.mCallBack = mCallBack;
        mRes = mApplication.getResources();
    }

    public void setShowIconPin(boolean showIconPin) {
        this.showIconPin = showIconPin;
    }

    public void setRecyclerClickListener(RecyclerClickListener listener) {
        this.mRecyclerClickListener = listener;
    }

    public void setThreadList(ArrayList<Object> listThreadMessages) {
        // Only lists of more than six items get an ad; for 7 threads the AdsModel goes in at index
        // 5, making it the sixth row and the list 8 long. The ad is inserted into the caller's own
        // list, which then becomes listData.
        if (listThreadMessages.size() > 6) {
            AdsModel adsElement = new AdsModel(0);
            listThreadMessages.add(5, adsElement);
        }
        this.listData = listThreadMessages;
    }

    public ArrayList<Object> getListData() {
        return listData;
    }

    public boolean getSelectMode() {
        return isSelectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.isSelectMode = selectMode;
    }

    // view types: 0 thread, 1 contact, 2 banner, 3 contact section, 4 media box, 5 community, 10 ads
    @Override
    public int getItemViewType(int position) {
        final Object item = getItem(position);
        if (item instanceof ThreadMessage) {
            return 0;
        } else if (item instanceof AdsModel) {
            return 10;
        } else if (item instanceof PhoneNumber) {
            PhoneNumber phoneNumber = (PhoneNumber) item;
            // A phone entry without a contact id is shown as a section header rather than a
            // contact row.
            if (phoneNumber.getContactId() == null)
                return 3;
            return 1;
        } else if (item instanceof BannerMocha) {
            return 2;
        } else if (item instanceof MediaBoxItem) {
            return 4;
        } else if (item instanceof CommunityModel) {
            return 5;
        }
        // Any class not matched above yields -1.
        return -1;
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View convertView;
        if (viewType == 0) {
            convertView = inflater.inflate(R.layout.holder_thread_layout, parent, false);
            holder = new ThreadMessageViewHolder(convertView, mApplication);
        } else if (viewType == 1) {
            convertView = inflater.inflate(R.layout.holder_contact_viewer, parent, false);
            // Contact rows get the icon callback, while section headers below are built with null
            // in its place.
            holder = new PhoneNumberViewHolder(convertView, mApplication, mCallBack);
            ((BaseContactHolder) holder).setType(typeHolderContact);
        } else if (viewType == 3) {
            convertView = inflater.inflate(R.layout.holder_contact_section, parent, false);
            holder = new SectionViewHolder(convertView, mApplication, null);
            ((BaseContactHolder) holder).setType(typeHolderContact);
        } else if (viewType == 4) {
            // media box
            convertView = inflater.inflate(R.layout.holder_media_box, parent, false);
            holder = new MediaBoxHolder(convertView, activity);
        } else if (viewType == 5) {
            convertView = inflater.inflate(R.layout.holder_thread_community, parent, false);
            holder = new ThreadCommunityViewHolder(convertView);
        } else {
            // This branch serves banner type 2, ad type 10 and the -1 fallback alike.
            convertView = inflater.inflate(R.layout.holder_thread_banner_layout, parent, false);
            holder = new ThreadBannerViewHolder(convertView, mApplication);
        }

        // Copies the mode at creation time; onBindViewHolder sets it again so a holder reused
        // after a mode change gets the current value.
        holder.setSelectMode(isSelectMode);
        holder.setRecyclerClickListener(mRecyclerClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.i(TAG, "onBindViewHolder");
        // Every holder made by onCreateViewHolder extends BaseViewHolder, so this cast holds for
        // all view types.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.setViewClick(position, listData.get(position));
        baseViewHolder.setSelectMode(isSelectMode);

        // The pin flag is handed only to thread rows; other holders never receive it.
        if (holder instanceof ThreadMessageViewHolder) {
            ((ThreadMessageViewHolder) holder).setShowIconPin(showIconPin);
        }
        baseViewHolder.setElement(listData.get(position));

        getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count includes the inserted ad slot as one row.
        return listData == null ? 0 : listData.size();
    }
}
