package com.jalrolix.mocha.module.tab_home.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.module.gamezone.model.GameAppModel;
import com.jalrolix.mocha.module.tab_home.adapter.GroupItemAdapter;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

/**
 * One of the app's features (a home icon) or, in a game list, a game: its name; a tap opens it.
 * While its group is edited, an editable feature shows its edit icon, whose tap goes to the
 * listener's onClickEditIcon.
 */
public class FeatureItemDetailHolder extends BaseAdapter.ViewHolder {
    private final TabHomeListener.OnAdapterClick listener;
    private final TextView tvTitle;
    private final View ivEdit;
    private boolean showEdit;
    private boolean pin;
    private boolean isGame;

    public FeatureItemDetailHolder(View view, BaseSlidingFragmentActivity activity, TabHomeListener.OnAdapterClick listener, boolean isSearch) {
        this(view, activity, listener, isSearch, false, false, null);
    }

    public FeatureItemDetailHolder(View view, Activity activity, TabHomeListener.OnAdapterClick listener, boolean isSearch,
                                   boolean showEdit, boolean pin, GroupItemAdapter adapter) {
        super(view);
        this.listener = listener;
        this.showEdit = showEdit;
        this.pin = pin;
        tvTitle = view.findViewById(R.id.tv_title);
        ivEdit = view.findViewById(R.id.iv_edit);
    }

    /** A game zone's row looks and opens like any other here. */
    public void setIsGameZone(boolean isGameZone) {
    }

    public void setIsGame(boolean isGame) {
        this.isGame = isGame;
    }

    @Override
    public void bindData(Object item, int position) {
        if (isGame && item instanceof GameAppModel) {
            GameAppModel game = (GameAppModel) item;
            tvTitle.setText(game.getName());
            itemView.setOnClickListener(v -> {
                if (listener != null) listener.clickItemGameZone(game);
            });
            return;
        }
        ItemMoreHome feature = (ItemMoreHome) item;
        tvTitle.setText(feature.getTitle());
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onClickFeature(feature);
        });
        if (ivEdit != null) {
            ivEdit.setVisibility(showEdit && feature.isCanEdit() ? View.VISIBLE : View.GONE);
            ivEdit.setOnClickListener(v -> {
                if (listener != null) listener.onClickEditIcon(getBindingAdapterPosition(), pin, feature);
            });
        }
    }
}
