/*
 * Binds up to five songs from one music chart as a ranked list. Each row gets a 1-based rank, a
 * rank badge, and the song name, singer and thumbnail. The badge differs for ranks 1, 2 and 3, and
 * all later ranks share one. Row 0 is styled apart: it gets its own view type and selected state,
 * and it loads the chart's cover. Taps go to the OnItemListener passed in, except a cover tap,
 * which opens the chart detail through the hosting TabKeengActivity.
 */
package com.jalrolix.mocha.module.keeng.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.TabKeengActivity;
import com.jalrolix.mocha.module.keeng.base.BaseAdapterRecyclerView;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;
import com.jalrolix.mocha.module.keeng.holder.RankHomeHolder;
import com.jalrolix.mocha.module.keeng.interfaces.AbsInterface;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.RankModel;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.module.keeng.utils.Log;
import com.jalrolix.mocha.util.Utilities;

import java.util.Random;

public class RankAdapter extends BaseAdapterRecyclerView {
    /**
     * The chart whose song list feeds the rows and whose image fills the row 0 cover; it is also
     * the object handed back on row and cover taps.
     */
    private RankModel datas;
    AbsInterface.OnItemListener onClick;
    /**
     * Fallback covers for row 0; one is picked at random as both placeholder and error image while
     * the chart image loads.
     */
    private int[] listChartImage = new int[]{R.drawable.conver_chart_music, R.drawable.conver_chart_music_2
            , R.drawable.conver_chart_music_3, R.drawable.conver_chart_music_4};

    RankAdapter(Context context, RankModel datas, AbsInterface.OnItemListener onClick) {
        super(context, "");
        this.datas = datas;
        this.onClick = onClick;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        if (holder instanceof RankHomeHolder) {
            AllModel item = getItem(position);
            if (item != null) {
                RankHomeHolder rankHolder = (RankHomeHolder) holder;
                rankHolder.tvName.setText(item.getName());
                // Rank text is 1-based, so position 0 shows 1.
                rankHolder.tvPosition.setText(String.valueOf(position + 1));
                // Selected state is set to true or false on every bind, so a recycled holder that
                // once showed row 0 loses that styling.
                rankHolder.tvName.setSelected(position == 0);
                rankHolder.btnOption.setSelected(position == 0);
                if (position == 0) {
                    rankHolder.tvPosition.setBackgroundResource(R.drawable.ic_position_01);
                    if (rankHolder.cover != null) {
                        // A new pick happens on each bind, so the fallback cover can change each
                        // time row 0 is rebound.
                        Random random = new Random();
                        int index = random.nextInt(listChartImage.length);
                        Glide.with(ApplicationController.self()).asBitmap().load(datas.getImage()).
                                error(listChartImage[index]).
                                placeholder(listChartImage[index]).transition(BitmapTransitionOptions.withCrossFade(500)).apply(RequestOptions.bitmapTransform(new RoundedCorners(Utilities.dpToPx(8)))).into(rankHolder.cover);
                        rankHolder.cover.setOnClickListener(view -> {
                            // Only a TabKeengActivity host can open the chart detail; in any other
                            // context the cover tap does nothing.
                            if (mContext instanceof TabKeengActivity) {
                                ((TabKeengActivity) mContext).gotoRankDetail(datas);
                            }
                        });
                    }
                } else if (position == 1) {
                    rankHolder.tvPosition.setBackgroundResource(R.drawable.ic_position_02);
                } else if (position == 2) {
                    rankHolder.tvPosition.setBackgroundResource(R.drawable.ic_position_03);
                } else {
                    rankHolder.tvPosition.setBackgroundResource(R.drawable.ic_position_04);
                }
                if (TextUtils.isEmpty(item.getSinger()))
                    rankHolder.tvSinger.setVisibility(View.GONE);
                else {
                    rankHolder.tvSinger.setVisibility(View.VISIBLE);
                    rankHolder.tvSinger.setText(item.getSinger());
                }
                ImageBusiness.setSong(item.getImage(), rankHolder.image, position, ApplicationController.self().getRound());
                if (rankHolder.mediaView != null) {
                    rankHolder.mediaView.setOnClickListener(view -> {
                        // Row taps report the whole chart plus the row index rather than the song,
                        // while the option button below reports the song itself.
                        if (onClick != null)
                            onClick.onItemRankClick(datas, position);
                    });
                }
                if (rankHolder.btnOption != null) {
                    rankHolder.btnOption.setOnClickListener(view -> {
                        if (onClick != null)
                            onClick.onItemClickOption(item);
                    });
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        AllModel item = getItem(position);
        if (item != null) {
            // RecyclerView keeps holders of the first row apart from the rest because their types
            // differ; 0 is returned only when no item exists at the position.
            if (position == 0) {
                return 105;
            } else {
                return 106;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        if (datas != null) {
            int num = datas.getListSong().size();
            // Caps the list at five rows: eight songs give 5, three give 3.
            return num > 5 ? 5 : num;
        }
        return 0;
    }

    @Override
    public AllModel getItem(int position) {
        // Any failure here, such as an index past the list or a null chart, is logged and yields
        // null, which leaves the row unbound and gives view type 0.
        try {
            return datas.getListSong().get(position);
        } catch (Exception ex) {
            Log.e(TAG, ex);
        }
        return null;
    }
}
