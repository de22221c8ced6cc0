/*
 * Lists features in an editable view, splitting AppLibraryModel rows into pinned apps and other
 * apps, each with its own holder; any other item gets an empty holder. showEdit reaches holders
 * two ways: through the constructor when a holder is created, and as an extra argument on every
 * bind. setEditIcon sets the flag and calls notifyDataSetChanged, so the new value reaches holders
 * already on screen through that bind argument.
 */
package com.jalrolix.mocha.module.tab_home.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.home.AppLibraryModel;
import com.jalrolix.mocha.module.tab_home.holder.FeatureEditHolder;
import com.jalrolix.mocha.module.tab_home.holder.FeaturePinAppHolder;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

public class GroupItemEditAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {
    /**
     * Public codes; TYPE_EMPTY covers anything that is not an AppLibraryModel.
     */
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_PINAPP = 1;
    public static final int TYPE_OTHER = 2;

    private TabHomeListener.OnAdapterClick listener;

    private boolean showEdit;


    public GroupItemEditAdapter(Activity act, TabHomeListener.OnAdapterClick listener,
                                boolean showEdit) {
        super(act);
        this.listener = listener;
        this.showEdit = showEdit;
    }

    /**
     * notifyDataSetChanged makes the RecyclerView rebind every row, which passes the new flag to
     * existing holders through onBindViewHolder.
     */
    public void setEditIcon(boolean showEdit) {
        this.showEdit = showEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof AppLibraryModel) {
            AppLibraryModel app = (AppLibraryModel) item;
            // Example: getType() of 1 gives TYPE_PINAPP (1); any other value, such as 0 or 2,
            // gives TYPE_OTHER (2).
            return app.getType() == 1 ? TYPE_PINAPP : TYPE_OTHER;
        }
        // Also reached for null items.
        return TYPE_EMPTY;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_PINAPP:
                viewHolder = new FeaturePinAppHolder(layoutInflater
                        .inflate(R.layout.holder_feature_pin_app, parent, false), activity,
                        listener, showEdit);
                break;
            case TYPE_OTHER:
                // Unlike the pin-app holder, the edit holder also receives this adapter.
                viewHolder = new FeatureEditHolder(layoutInflater
                        .inflate(R.layout.holder_feature_edit, parent, false), activity,
                        listener, this, showEdit);
                break;
            default:
                viewHolder = new EmptyHolder(layoutInflater, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = getItem(position);
        // This is the three-argument bindData, so the current showEdit is supplied on each bind,
        // not only at creation.
        holder.bindData(item, position, showEdit);
    }
}
