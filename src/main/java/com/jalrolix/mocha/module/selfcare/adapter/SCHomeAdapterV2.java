/*
 * Builds the self-care home screen as one RecyclerView whose rows are chosen by each HomeSCModel's
 * type field. getItemViewType reads that type, onCreateViewHolder maps it to a holder with its own
 * inflated layout or nested RecyclerView, and onBindViewHolder hands the whole model and its
 * position to the holder's bindData. Row clicks end in the OnSCHomeListener given to the
 * constructor. Some holders receive that listener directly, and others reach it through small
 * relay callbacks. The two group row types instead open features themselves through TabHomeUtils.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemAccountInfoHeaderBinding;
import com.jalrolix.mocha.app.databinding.ItemGameZoneHomeBinding;
import com.jalrolix.mocha.app.databinding.ItemSpecVoucherScBinding;
import com.jalrolix.mocha.listeners.SingleItemCallback;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.module.keeng.widget.DividerItemDecoration;
import com.jalrolix.mocha.module.selfcare.FeatureItemDecoration;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.holder.AccountInfoHeaderViewHolder;
import com.jalrolix.mocha.module.selfcare.holder.AdsNativeHolder;
import com.jalrolix.mocha.module.selfcare.holder.JustForYouViewSCHolder;
import com.jalrolix.mocha.module.selfcare.holder.SCHomeBannerHolder;
import com.jalrolix.mocha.module.selfcare.holder.SCHomeControlHolder;
import com.jalrolix.mocha.module.selfcare.holder.SCHomeRoamingHolder;
import com.jalrolix.mocha.module.selfcare.holder.SpecVoucherSCViewHolder;
import com.jalrolix.mocha.module.selfcare.model.HomeSCModel;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.tab_home.holder.AppLibraryViewHolder;
import com.jalrolix.mocha.module.tab_home.utils.TabHomeUtils;
import com.jalrolix.mocha.util.InsiderUtils;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

public class SCHomeAdapterV2 extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {
    /**
     * Each constant is compared with HomeSCModel.type, so models must carry these same numbers; a
     * number that matches none of them falls to the blank default row.
     */
    public static final int JUST_FOR_YOUR_TYPE = 1;
    public static final int ADS_NATIVE_TYPE = 8;

    public static final int HEADER_TYPE = 0;
    public static final int SERVICES_FUNC_TYPE = 3;
    public static final int SERVICES_GROUP_TYPE = 7;
    public static final int SELF_CARE_GROUP_TYPE = 6;
    public static final int SPEC_VOUCHER_TYPE = 4;
    public static final int BANNER_TYPE = 5;
    public static final int ROAMING_SETTING_TYPE = 2;

    /**
     * Read by getItemCount, getItemViewType and onBindViewHolder. Null means no rows. The caller's
     * list is stored by reference, so later edits to it show up once the adapter is notified.
     */
    private ArrayList<HomeSCModel> data;
    AbsInterface.OnSCHomeListener listener;

    public SCHomeAdapterV2(BaseSlidingFragmentActivity act, AbsInterface.OnSCHomeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference without calling any notify method, so the caller must notify the
     * adapter afterwards or the rows can disagree with the new list.
     */
    public void setData(ArrayList<HomeSCModel> data) {
        this.data = data;

    }

    @Override


    public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        BaseAdapter.ViewHolder holder;
        // A holder made here is reused for later items of the same type, so each case sets up only
        // layout and listeners that do not depend on a particular item.
        switch (viewType) {
            case HEADER_TYPE:
                ItemAccountInfoHeaderBinding binding = ItemAccountInfoHeaderBinding.inflate(LayoutInflater.from(context), parent, false);
                holder = new AccountInfoHeaderViewHolder(binding, listener);
                break;
            case JUST_FOR_YOUR_TYPE:
                // Just-for-you rows are a nested RecyclerView built in code, full width and
                // wrapping its height, with a horizontal divider and 8dp left and 16dp right
                // padding.
                RecyclerView rcv = new RecyclerView(context);
                rcv.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                DividerItemDecoration decoration1 = new DividerItemDecoration(parent.getContext(), R.drawable.divider_horizonal);
                rcv.addItemDecoration(decoration1);
                rcv.setNestedScrollingEnabled(true);
                rcv.setPadding(Utilities.dpToPx(8), 0, Utilities.dpToPx(16), 0);

                // Package clicks from the nested list are passed unchanged to the screen
                // listener's clickPackageDetail.
                holder = new JustForYouViewSCHolder(rcv, new AbsInterface.OnPackageHeaderListener() {
                    @Override
                    public void onPackageClick(SCPackage p, int typeClick, String groupCode) {
                        listener.clickPackageDetail(p, typeClick, groupCode);
                    }
                });
                break;
            case SERVICES_FUNC_TYPE:
                // Service function rows are also a nested RecyclerView built in code, spaced by
                // FeatureItemDecoration and padded 3dp on each side.
                RecyclerView rcv2 = new RecyclerView(context);
                rcv2.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                FeatureItemDecoration decoration = new FeatureItemDecoration();
                rcv2.addItemDecoration(decoration);
                rcv2.setPadding(Utilities.dpToPx(3), 0, Utilities.dpToPx(3), 0);
                holder = new SCHomeControlHolder(context, rcv2, (itemView, item, serviceId) -> {
                    // Only the service id reaches the screen listener; the clicked item itself is
                    // dropped.
                    listener.onItemServiceClick(serviceId);
                });
                break;
            case SPEC_VOUCHER_TYPE:
                ItemSpecVoucherScBinding specVoucherBinding = ItemSpecVoucherScBinding.inflate(LayoutInflater.from(context), parent, false);
                holder = new SpecVoucherSCViewHolder(specVoucherBinding);
                break;
            case SELF_CARE_GROUP_TYPE:
            case SERVICES_GROUP_TYPE:

                // Both group types share one layout, restyled here with the icon hidden and an
                // 18sp bold title in a fixed dark grey. After the holder is built, the outer
                // margins are zeroed and the inner list and title margins are narrowed. Those
                // casts assume two things: the root got RecyclerView layout params from being
                // inflated against this parent, and rv and title sit inside a LinearLayout.
                ItemGameZoneHomeBinding gameZoneHomeBinding = ItemGameZoneHomeBinding.inflate(LayoutInflater.from(context), parent, false);
                gameZoneHomeBinding.icGameZone.setVisibility(View.GONE);
                gameZoneHomeBinding.tvTitle.setTypeface(ResourcesCompat.getFont(context, R.font.quicksand_bold));
                gameZoneHomeBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                gameZoneHomeBinding.tvTitle.setTextColor(Color.parseColor("#393B49"));
                // This cast requires the parent's context to be a BaseSlidingFragmentActivity; any
                // other context makes creating this row throw ClassCastException.
                holder = new AppLibraryViewHolder((BaseSlidingFragmentActivity) context, gameZoneHomeBinding, new SingleItemCallback<Object>() {
                    @Override
                    public void itemClick(Object item) {
                        if (item instanceof ItemMoreHome) {
                            ItemMoreHome itemMoreHome = (ItemMoreHome) item;
                            // A title equal to My garawa in any letter case also logs an event
                            // through InsiderUtils before the feature opens. Other ItemMoreHome
                            // items go straight to openFeature, and clicks on any other object are
                            // ignored.
                            if ("My garawa".equalsIgnoreCase(itemMoreHome.getTitle())) {
                                InsiderUtils.logEvent(ApplicationController.self(), "mygarawa_tab_click", null);
                            }
                            TabHomeUtils.openFeature((BaseSlidingFragmentActivity) parent.getContext(), itemMoreHome);
                        }

                    }


                });

                ((AppLibraryViewHolder) holder).setType(1);
                ((RecyclerView.LayoutParams) gameZoneHomeBinding.getRoot().getLayoutParams()).topMargin = 0;
                ((RecyclerView.LayoutParams) gameZoneHomeBinding.getRoot().getLayoutParams()).bottomMargin = 0;
                ((LinearLayout.LayoutParams) gameZoneHomeBinding.rv.getLayoutParams()).rightMargin = Utilities.dpToPx(4);
                ((LinearLayout.LayoutParams) gameZoneHomeBinding.rv.getLayoutParams()).leftMargin = Utilities.dpToPx(4);
                ((LinearLayout.LayoutParams) gameZoneHomeBinding.title.getLayoutParams()).leftMargin = 0;


                break;
            case BANNER_TYPE:
                // Banner and roaming rows inflate fixed layouts and pass the screen listener to
                // their holders.
                View vHomeBanner = LayoutInflater.from(context).inflate(R.layout.layout_sc_home_banner, parent, false);
                holder = new SCHomeBannerHolder(context, vHomeBanner, listener);
                break;
            case ROAMING_SETTING_TYPE:
                View vHomeRoaming = LayoutInflater.from(context).inflate(R.layout.layout_sc_home_roaming, parent, false);
                holder = new SCHomeRoamingHolder(context, vHomeRoaming, listener);
                break;
            case ADS_NATIVE_TYPE:
                // Ad rows start as an empty full-width frame; generateViewId gives each new frame
                // its own id, so two ad rows never share one.
                FrameLayout adsView = new FrameLayout(context);
                adsView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                adsView.setId(View.generateViewId());
                holder = new AdsNativeHolder(adsView);
                break;
            default:
                // An unmatched type gets a blank View instead of throwing, so a model with an
                // unexpected type shows as an empty row.
                holder = new BaseAdapter.ViewHolder(new View(context));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseAdapter.ViewHolder holder, int position) {
        // Each holder gets the whole model and uses the fields it needs. data is non-null here
        // because getItemCount returns 0 while it is null.
        holder.bindData(data.get(position), position);

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout depends on the model at this position, so an item's type must not change
        // until the adapter is notified; otherwise a holder of another class would be rebound.
        return data.get(position).type;
    }
}
