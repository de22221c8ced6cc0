/*
 * Header row of the self-care home screen: it shows the signed-in user's name, avatar and rank,
 * and wires the header buttons to the help dialog, the self-care leaderboard tab, search and
 * settings. The constructor finds every view once. If the user passes the login check at that
 * moment, it attaches the click handlers; otherwise it hides the whole account block and sets no
 * handler. setUserInfo fills the name and picture, and setAccountHomeModel fills the rank line.
 * The two touch different views, so they can be called in either order after construction.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.helpcc.HelpCenterDialog;
import com.jalrolix.mocha.module.selfcare.model.SCBundle;
import com.jalrolix.mocha.module.selfcare.utils.SCImageLoader;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.utils.ImageBusiness;
import com.jalrolix.mocha.ui.imageview.CircleImageView;
import com.jalrolix.mocha.util.InsiderUtils;
import com.jalrolix.mocha.util.Utilities;

public class SCHeaderHolder extends BaseViewHolder{
    CircleImageView imvAvatar;
    TextView tvName, tvRank;
    ImageView btnHelpCC;
    ImageView btnSelfcareLeaderboard;
    ImageView btnSelfcareSearch;
    ImageView btnAccountSetting;
    RelativeLayout layoutAccount;
    /**
     * The click handlers cast this to BaseSlidingFragmentActivity, so the holder must be built
     * with such an activity, or a tap throws ClassCastException.
     */
    private final Context mContext;
    private AccountHomeModel accountHomeModel;

    public SCHeaderHolder(Context context, View view, AbsInterface.OnSCHomeListener listener) {
        super(view);
        mContext = context;

        imvAvatar = view.findViewById(R.id.imvAvatar);
        tvName = view.findViewById(R.id.tvName);
        tvRank = view.findViewById(R.id.tvRank);
        btnHelpCC = view.findViewById(R.id.btn_helpcc);
        btnSelfcareLeaderboard = view.findViewById(R.id.btn_selfcare_leaderboard);
        btnSelfcareSearch = view.findViewById(R.id.btn_selfcare_search);
        btnAccountSetting = view.findViewById(R.id.btn_account_setting);
        layoutAccount = view.findViewById(R.id.layout_account);

        // Login is checked only here, at construction. If the login state changes later, the
        // visibility and handlers stay as they were until a new holder is created.
        if (!ApplicationController.self().getReengAccountBusiness().checkUserLoginV2()) {
            layoutAccount.setVisibility(View.GONE);
        } else {
            imvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; avatar taps then do nothing.
                    if (listener != null) {
                        listener.onUserInfoClick();
                    }
                }
            });

            btnHelpCC.setOnClickListener(l -> {
                InsiderUtils.logEvent(ApplicationController.self(), "cc_tab_click", null);
                new HelpCenterDialog((BaseSlidingFragmentActivity) mContext).show();
            });
            btnSelfcareLeaderboard.setOnClickListener(l -> {
                // This uses the constructor's context directly rather than the cast field, so this
                // handler needs no activity cast.
                Intent intent = new Intent(context, TabSelfCareActivity.class);
                intent.putExtra("TYPE", 2);
                intent.putExtra("DATA", new SCBundle(2));
                context.startActivity(intent);
            });
            btnSelfcareSearch.setOnClickListener(l -> {
                Utilities.openSearch((BaseSlidingFragmentActivity) mContext, 246);
            });
            btnAccountSetting.setOnClickListener(l -> {
                NavigateActivityHelper.navigateToSettingActivity((BaseSlidingFragmentActivity) mContext, -1);
            });
        }
    }

    /**
     * The name and avatar are read from the current account and the SC_AVATAR preference. A
     * non-empty preference URL always wins. Failing that, a signed-in account loads its own avatar
     * only when it has a last-change value, and with no account the default drawable is shown.
     */
    public void setUserInfo(String name, String number, String fare){
        ApplicationController self = ApplicationController.self();
        ReengAccount reengAccount = self.getReengAccountBusiness().getCurrentAccount();
        // With no current account the name is cleared to an empty string rather than left stale.
        tvName.setText(reengAccount == null ? "" : reengAccount.getName());

        if (reengAccount != null) {
            String avatarUrl = ApplicationController.self().getPref().getString("SC_AVATAR", "");
            if (!TextUtils.isEmpty(avatarUrl)) {
                SCImageLoader.setAvatar(self, imvAvatar, avatarUrl);
            } else {
                // If the account has no last-change value, nothing is set, so the view keeps
                // whatever image it already showed.
                if (!TextUtils.isEmpty(reengAccount.getLastChangeAvatar())) {
                    self.getAvatarBusiness().setMyAvatarNoBlur(imvAvatar, reengAccount);
                }
            }
        } else {
            String avatarUrl = ApplicationController.self().getPref().getString("SC_AVATAR", "");
            if (!TextUtils.isEmpty(avatarUrl)) {
                SCImageLoader.setAvatar(self, imvAvatar, avatarUrl);
            } else {
                ImageBusiness.setResource(imvAvatar, R.drawable.ic_tab_home_avatar_default);
            }
        }
    }

    /**
     * The rank line is the rank name, a space, then the sc_member string. For example, a rank of
     * Gold gives "Gold " followed by that string. A null model or an empty rank name shows the
     * sc_member string alone.
     */
    public void setAccountHomeModel(AccountHomeModel accountHomeModel){
        this.accountHomeModel = accountHomeModel;

        if(accountHomeModel == null){
            tvRank.setText(mContext.getString(R.string.sc_member));
        }else {
            if (!Utilities.isEmpty(accountHomeModel.getCurrentRankName())) {
                tvRank.setText(accountHomeModel.getCurrentRankName() + " " + mContext.getString(R.string.sc_member));
            } else {
                tvRank.setText(mContext.getString(R.string.sc_member));
            }
        }
    }
}
