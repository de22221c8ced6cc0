/*
 * Renders a home-feed section title as one styled text view whose click hands the bound title to
 * the adapter listener. The constructor sets layout, margins, colour, 18dp bold font and drawable
 * padding once per view. `bindData` fills in the text and the flash icon, and it must run before
 * any click, because the click handler reads the title stored by the latest bind.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.TitleHome;
import com.jalrolix.mocha.util.Dimens;
import com.jalrolix.mocha.util.Utilities;

public class TitleHomeViewHolder extends BaseAdapter.ViewHolder {
    private TitleHome titleHome;

    public TitleHomeViewHolder(@NonNull AppCompatTextView itemView, TabHomeListener.OnAdapterClick adapterClick) {
        super(itemView);
        // `RecyclerView.LayoutParams` makes the item full width with wrapped height inside the
        // list; the top and left margins use page padding, and the bottom margin converts 12dp to
        // pixels.
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = Dimens.paddingPage;
        params.leftMargin = Dimens.paddingPage;
        params.bottomMargin = Utilities.dpToPx(12f);
        itemView.setLayoutParams(params);

        // A title whose deeplink is null is not clickable in effect: the tap is ignored and the
        // listener is never called.
        itemView.setOnClickListener(view -> {
            if (titleHome.deeplink != null)
                adapterClick.clickTitle(titleHome);
        });
        itemView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.v5_color_entertainment_dialog));
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        itemView.setTypeface(ResourcesCompat.getFont(itemView.getContext(), R.font.quicksand_bold));

        itemView.setCompoundDrawablePadding(Utilities.dpToPx(5f));
        itemView.setClickable(true);
    }

    @Override
    public void bindData(Object item, int position) {
        super.bindData(item, position);
        // Takes either a `HomeModel` wrapper, whose `data` holds the `TitleHome`, or a bare
        // `TitleHome`.
        if (item instanceof HomeModel) {
            titleHome = (TitleHome) ((HomeModel) item).data;
        } else titleHome = (TitleHome) item;
        AppCompatTextView itemView = (AppCompatTextView) this.itemView;
        // With a deeplink, a title "Hot" shows as "Hot  >"; with a null or empty deeplink it shows
        // as plain "Hot".
        itemView.setText(titleHome.title + (TextUtils.isEmpty(titleHome.deeplink) ? "" : "  >"));
        // Passing 0 when `isFlash` is false clears any left icon a recycled view kept from an
        // earlier binding.
        itemView.setCompoundDrawablesWithIntrinsicBounds(titleHome.isFlash ? R.drawable.ic_flash_host_home : 0, 0, 0, 0);
    }
}
