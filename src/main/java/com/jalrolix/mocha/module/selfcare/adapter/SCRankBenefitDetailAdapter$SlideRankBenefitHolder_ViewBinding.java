/*
 * Connects the rank-benefit slide holder to its layout. ButterKnife.bind in the holder's
 * constructor runs this lookup, which finds each view by id in the slide and assigns it to the
 * matching holder field, so the fields are set before bindData uses them. unbind later releases
 * all those references.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class SCRankBenefitDetailAdapter$SlideRankBenefitHolder_ViewBinding implements Unbinder {
    private SCRankBenefitDetailAdapter.SlideRankBenefitHolder target;

    @UiThread
    public SCRankBenefitDetailAdapter$SlideRankBenefitHolder_ViewBinding(
            SCRankBenefitDetailAdapter.SlideRankBenefitHolder target, View source) {
        this.target = target;

        // Required lookups throw an IllegalStateException naming the field when the id is absent
        // from the layout or the view is of another class. A layout edit that drops one of these
        // ids therefore fails when the holder is created.
        target.viewRank = Utils.findRequiredViewAsType(source, R.id.viewRank, "field 'viewRank'", ConstraintLayout.class);
        // ivRank and ivLogo use the optional lookup, which leaves the field null instead of
        // throwing when the layout has no such id.
        target.ivRank = Utils.findOptionalViewAsType(source, R.id.ivRank, "field 'ivRank'", AppCompatImageView.class);
        target.ivLogo = Utils.findOptionalViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", AppCompatTextView.class);
        target.tvRankRange = Utils.findRequiredViewAsType(source, R.id.tvRankRange, "field 'tvRankRange'", AppCompatTextView.class);
        target.tvPointRange = Utils.findRequiredViewAsType(source, R.id.tvPointRange, "field 'tvPointRange'", AppCompatTextView.class);
        target.tvBirthdayGift = Utils.findRequiredViewAsType(source, R.id.tvBirthdayGift, "field 'tvBirthdayGift'", AppCompatTextView.class);
        target.tvLongTerm = Utils.findRequiredViewAsType(source, R.id.tvLongTerm, "field 'tvLongTerm'", AppCompatTextView.class);
        target.tvExchangeRange = Utils.findRequiredViewAsType(source, R.id.tvExchangeRange, "field 'tvExchangeRange'", AppCompatTextView.class);
        target.tvExchangeTelecom = Utils.findRequiredViewAsType(source, R.id.tvExchangeTelecom, "field 'tvExchangeTelecom'", AppCompatTextView.class);
        target.tvExchangeFtth = Utils.findRequiredViewAsType(source, R.id.tvExchangeFtth, "field 'tvExchangeFtth'", AppCompatTextView.class);
        target.tvExchangeTime = Utils.findRequiredViewAsType(source, R.id.tvExchangeTime, "field 'tvExchangeTime'", AppCompatTextView.class);
        target.viewSpecialBenefit = Utils.findRequiredViewAsType(source, R.id.viewSpecialBenefit, "field 'viewSpecialBenefit'", ConstraintLayout.class);
        target.tvGiftPoint = Utils.findRequiredViewAsType(source, R.id.tvGiftPoint, "field 'tvGiftPoint'", AppCompatTextView.class);
        target.tvLongTermValue = Utils.findRequiredViewAsType(source, R.id.tvLongTermValue, "field 'tvLongTermValue'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        SCRankBenefitDetailAdapter.SlideRankBenefitHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first and then clears every view field below, so the
        // holder no longer keeps the slide's views reachable.
        this.target = null;

        target.viewRank = null;
        target.ivRank = null;
        target.ivLogo = null;
        target.tvRank = null;
        target.tvRankRange = null;
        target.tvPointRange = null;
        target.tvBirthdayGift = null;
        target.tvLongTerm = null;
        target.tvExchangeRange = null;
        target.tvExchangeTelecom = null;
        target.tvExchangeFtth = null;
        target.tvExchangeTime = null;
        target.viewSpecialBenefit = null;
        target.tvGiftPoint = null;
        target.tvLongTermValue = null;
    }
}
