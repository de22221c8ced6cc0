/*
 * Lists the AllModel items of a playlist in a RecyclerView using the playlist song and video row
 * layouts. Item type 1 becomes view type 30 and type 3 becomes 32; onCreateViewHolder turns those
 * into a layout and onBindViewHolder fills it from the item. Other types get an empty layout and
 * no content. An optional PlaylistDetailListener receives row clicks by position and, for songs,
 * option button clicks with the item. Song covers take their last setSong argument from
 * ApplicationController.self().getRound() instead of a fixed size.
 */
package com.jalrolix.mocha.module.keeng.adapter.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.keeng.base.BaseListener;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;

import java.util.List;

public class PlaylistDetailAdapter extends BaseAdapter<BaseViewHolder> {
    /**
     * Null until setListener is called; handlers look it up at click time, so it can be attached
     * or replaced after rows are bound.
     */
    private BaseListener.PlaylistDetailListener mListener;
    private List<AllModel> itemsList;

    public PlaylistDetailAdapter(Context context, List<AllModel> itemsList) {
        super(context);
        this.itemsList = itemsList;
    }

    /**
     * Bounds-checked lookup: a negative index, a missing list or an index at or past the size all
     * give null.
     */
    public AllModel getItem(int position) {
        if (position >= 0 && itemsList != null && itemsList.size() > position) {
            return itemsList.get(position);
        }
        return null;
    }

    public List<AllModel> getItemsList() {
        return itemsList;
    }

    public void setListener(BaseListener.PlaylistDetailListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        AllModel allModel = getItem(position);
        // Stays 0 when the item is missing or its type is neither 1 nor 3; for example, a type 2
        // item gets the empty layout.
        int allowType = 0;
        if (allModel == null) {
            return allowType;
        }
        // song -> 30, video -> 32
        int type = allModel.getType();
        if (type == 1) {
            allowType = 30;
        } else if (type == 3) {
            allowType = 32;
        }
        return allowType;
    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        // This switch must stay in step with getItemViewType; a view type added there without a
        // case here falls to holder_empty.
        switch (viewType) {
            case 30:
                layoutId = R.layout.holder_detail_playlist_type_song;
                break;
            case 32:
                layoutId = R.layout.holder_detail_playlist_type_video;
                break;
            default:
                layoutId = R.layout.holder_empty;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final AllModel item = getItem(position);
        // Null items get no content and no row click handler.
        if (item == null) {
            return;
        }
        int type = item.getType();
        switch (type) {
            case 1: {
                holder.setText(R.id.tv_title, item.getName());

                String desc = item.getSinger();
                // Both visibility states are set explicitly, so a recycled holder shows or hides
                // the description according to the current item.
                if (TextUtils.isEmpty(desc)) {
                    holder.setVisible(R.id.tv_description, false);
                } else if (holder.getView(R.id.tv_description) instanceof TextView) {
                    TextView textDesc = (TextView) holder.getView(R.id.tv_description);
                    textDesc.setVisibility(View.VISIBLE);
                    textDesc.setText(desc);
                    // Setting or clearing the left drawable on each bind keeps a recycled row from
                    // showing the icon of an earlier isDocQuyen item.
                    if (item.isDocQuyen()) {
                        textDesc.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_docquyen), null, null, null);
                    } else {
                        textDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }

                // A count below 1 hides the label, exactly 1 uses m_listen_no with the literal
                // "1", and anything above uses m_listens_no with getListenNo. A getListened of 0
                // therefore shows nothing, while 2 shows the plural text.
                if(item.getListened() < 1){
                    holder.setVisible(R.id.tv_listen_no, false);
                } else if(item.getListened() == 1) {
                    holder.setVisible(R.id.tv_listen_no, true);
                    holder.setText(R.id.tv_listen_no, mContext.getResources().getString(R.string.m_listen_no,  ""+1));
                } else {
                    holder.setVisible(R.id.tv_listen_no, true);
                    holder.setText(R.id.tv_listen_no, mContext.getResources().getString(R.string.m_listens_no, item.getListenNo()));
                }

                if (holder.getView(R.id.iv_cover) instanceof ImageView) {
                    ImageView image = (ImageView) holder.getView(R.id.iv_cover);
                    // Unlike the album rows, the last argument comes from ApplicationController
                    // instead of a fixed 19dp.
                    ImageBusiness.setSong(item.getImage(), image, position, ApplicationController.self().getRound());
                }

                // Captures the bound item, so the callback gets the model itself rather than a
                // position.
                holder.setOnClickListener(R.id.button_option, v -> {
                    if (mListener != null) {
                        mListener.onClickOptionMedia(v, item);
                    }
                });
            }
            break;
            // Video rows skip the listen count and the option button, filling only the title,
            // description and cover.
            case 3: {
                holder.setText(R.id.tv_title, item.getName());

                String desc = item.getSinger();
                if (TextUtils.isEmpty(desc)) {
                    holder.setVisible(R.id.tv_description, false);
                } else if (holder.getView(R.id.tv_description) instanceof TextView) {
                    TextView textDesc = (TextView) holder.getView(R.id.tv_description);
                    textDesc.setVisibility(View.VISIBLE);
                    textDesc.setText(desc);
                    if (item.isDocQuyen()) {
                        textDesc.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_docquyen), null, null, null);
                    } else {
                        textDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }

                if (holder.getView(R.id.iv_cover) instanceof ImageView) {
                    ImageView image = (ImageView) holder.getView(R.id.iv_cover);
                    ImageBusiness.setVideo(item.getImage(), image, position);
                }
            }
            break;
        }

        // Attached for every non-null item; the position passed is the one captured at bind time.
        holder.convertView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickMedia(v, position);
            }
        });
    }
}
