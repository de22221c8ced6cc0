/*
 * Builds the header of the self-care account screen: rank label and image, user name, avatar and
 * four icon buttons, with a loyalty card nested inside. The constructor inflates the loyalty
 * layout and wraps it in LoyaltyHomeViewHolderV3, with this holder as its click listener. It then
 * anchors the card below the avatar and adds it to the root. bindData fills the header from the
 * HomeSCModel's AccountHomeModel and the current account. Loyalty callbacks and avatar taps go to
 * the OnSCHomeListener, while settings, search and help are opened directly from here.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemAccountInfoHeaderBinding;
import com.jalrolix.mocha.app.databinding.ItemLoyaltyHomeV2Binding;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.helpcc.HelpCenterDialog;
import com.jalrolix.mocha.module.selfcare.model.HomeSCModel;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.utils.SCImageLoader;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyHomeViewHolderV3;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.utils.ImageBusiness;
import com.jalrolix.mocha.util.InsiderUtils;
import com.jalrolix.mocha.util.Utilities;

public class AccountInfoHeaderViewHolder extends BaseAdapter.ViewHolder implements TabHomeListener.OnAdapterClick, View.OnClickListener {

    private ItemAccountInfoHeaderBinding vb;
    private LoyaltyHomeViewHolderV3 loyaltyHomeViewHolderV3;
    private Context context;

    private AbsInterface.OnSCHomeListener listener;

    public AccountInfoHeaderViewHolder(ItemAccountInfoHeaderBinding viewBinding, AbsInterface.OnSCHomeListener listener) {
        super(viewBinding.getRoot());
        vb = viewBinding;
        this.listener = listener;
        context = viewBinding.getRoot().getContext();
        // Inflating with the root as parent, but without attaching, gives the new view layout
        // params of the root's type. The ConstraintLayout casts below depend on that, and the view
        // is attached later by addView.
        ItemLoyaltyHomeV2Binding loyaltyHomeV2Binding = ItemLoyaltyHomeV2Binding.inflate(LayoutInflater.from(context), viewBinding.getRoot(), false);
        // The root's context must be a BaseSlidingFragmentActivity or this cast throws; the click
        // handlers below make the same cast.
        loyaltyHomeViewHolderV3 = new LoyaltyHomeViewHolderV3((BaseSlidingFragmentActivity) viewBinding.getRoot().getContext(), loyaltyHomeV2Binding, AccountInfoHeaderViewHolder.this);
        ((ConstraintLayout.LayoutParams) loyaltyHomeViewHolderV3.itemView.getLayoutParams()).topToBottom = R.id.imvAvatar;
        ((ConstraintLayout.LayoutParams) loyaltyHomeViewHolderV3.itemView.getLayoutParams()).topMargin = Utilities.dpToPx(16);
        // The two layout-param edits just above place the loyalty card 16 dp below the avatar, and
        // they take effect when the view is added here.
        viewBinding.getRoot().addView(loyaltyHomeViewHolderV3.itemView);

        viewBinding.icSetting.setOnClickListener(this);
        viewBinding.icHelp.setOnClickListener(this);
        viewBinding.icSearch.setOnClickListener(this);
        viewBinding.imvAvatar.setOnClickListener(this);
    }

    @Override
    public void bindData(Object item, int position) {
        super.bindData(item, position);
        AccountHomeModel accountHomeModel = (AccountHomeModel) ((HomeSCModel) item).data;
        // With no account data only the generic member label is set; the rank image and loyalty
        // card keep what they last showed.
        if (accountHomeModel == null) {
            vb.tvRank.setText(context.getString(R.string.sc_member));
        } else {

            // A non-empty rank name is put in front of the label, so a rank named Gold gives
            // "Gold" plus a space and then the member string.
            if (!Utilities.isEmpty(accountHomeModel.getCurrentRankName()))
                vb.tvRank.setText(accountHomeModel.getCurrentRankName() + ' ' + context.getString(R.string.sc_member));
            else vb.tvRank.setText(context.getString(R.string.sc_member));
            Glide.with(vb.imgRank)
                    .asBitmap()
                    .error(R.drawable.bg_tab_home_header_v2)
                    .placeholder(R.drawable.bg_tab_home_header_v2)
                    .load(accountHomeModel.urlRank)
                    .into(vb.imgRank);
            bindDataLotalty(accountHomeModel);
        }

        ApplicationController app = ApplicationController.self();
        ReengAccount account = app.getReengAccountBusiness().getCurrentAccount();
        vb.tvName.setText(account == null ? "" : account.getName());
        if (account != null) {
            // An avatar URL saved in preferences under SC_AVATAR takes priority in both branches.
            // Without it, a signed-in account falls back to its own avatar only when
            // getLastChangeAvatar is non-empty; otherwise the avatar view is not changed.
            String url = ApplicationController.self().getPref().getString("SC_AVATAR", "");
            if (!TextUtils.isEmpty(url)) {
                SCImageLoader.setAvatar(app, vb.imvAvatar, url);
            } else {
                if (!TextUtils.isEmpty(account.getLastChangeAvatar())) {
                    app.getAvatarBusiness().setMyAvatarNoBlur(vb.imvAvatar, account);
                }
            }
        } else {
            String url = ApplicationController.self().getPref().getString("SC_AVATAR", "");
            if (!TextUtils.isEmpty(url)) {
                SCImageLoader.setAvatar(app, vb.imvAvatar, url);
            } else {
                // With no account and no saved URL, the default avatar drawable is shown.
                ImageBusiness.setResource(vb.imvAvatar, R.drawable.ic_tab_home_avatar_default);
            }
        }
    }

    public void bindDataLotalty(AccountHomeModel data) {
        // A null model list skips both the loyalty bind and the balance bind.
        if (data.getListModelShow() == null) return;
        loyaltyHomeViewHolderV3.bindData(data, 0);
        loyaltyHomeViewHolderV3.bindBalance(data);
    }

    /**
     * The three loyalty callbacks are passed straight through to the screen listener.
     */
    @Override
    public void clickNumberLoyalty(SCLoyaltyBalanceModel model, int position) {
        listener.clickNumberLoyalty(model, position);
    }

    @Override
    public void clickLayoutPoint() {
        listener.clickLayoutPoint();
    }

    @Override
    public void clickViewBalance() {
        listener.clickViewBalance();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icSetting) {
            NavigateActivityHelper.navigateToSettingActivity((BaseSlidingFragmentActivity) itemView.getContext(),
                    -1);
        } else if (v.getId() == R.id.icSearch) {
            Utilities.openSearch((BaseSlidingFragmentActivity) itemView.getContext(), 246);
        } else if (v.getId() == R.id.icHelp) {
            // The help icon logs a cc_tab_click event before it opens the help dialog.
            InsiderUtils.logEvent(ApplicationController.self(), "cc_tab_click", null);
            new HelpCenterDialog((BaseSlidingFragmentActivity) itemView.getContext()).show();
        } else if (v.getId() == R.id.imvAvatar) {
            listener.onUserInfoClick();
        }
    }
}
