/*
 * Binds a PhoneNumber used as a section header in a contacts list. setElement reads the entry's
 * section type to pick the header's background, its text style and whether the description label
 * shows, and what that label says. onClick sends taps on that label to the ContactsHolderCallBack
 * with the bound entry. Both constructors resolve resources and look up the two TextViews before
 * any bind, so setElement can use them at once.
 */
package com.jalrolix.mocha.holder.contact;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.ipccsupportsdk.R;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.listeners.ContactsHolderCallBack;
import com.jalrolix.mocha.ui.TooltipShowcase.SimpleTooltipUtils;
import com.jalrolix.mocha.util.Utilities;

public class SectionViewHolder extends BaseContactHolder implements View.OnClickListener {
    private TextView mTvwName;
    private TextView mTvwDesc;
    private Context mContext;
    private Resources mRes;
    private ContactsHolderCallBack mCallBack;
    /**
     * Last bound entry, read by onClick; it becomes null when setElement gets null, and onClick
     * then does nothing.
     */
    private PhoneNumber entry;
    /**
     * Only the four-argument constructor sets this; it decides whether a type 5 section shows the
     * sync label or hides its description.
     */
    private boolean showSync = false;  //show nut sync trong holder

    public SectionViewHolder(View view, Context context, ContactsHolderCallBack callBack) {
        super(view);
        mContext = context;
        mRes = mContext.getResources();
        mCallBack = callBack;
        initView(view);
    }

    public SectionViewHolder(View view, Context context, ContactsHolderCallBack callBack, boolean isShowSync) {
        super(view);
        mContext = context;
        mRes = mContext.getResources();
        mCallBack = callBack;
        showSync = isShowSync;
        initView(view);
    }

    @Override
    public void setElement(Object obj) {
        // A non-null object that is not a PhoneNumber throws ClassCastException here.
        entry = (PhoneNumber) obj;
        if (entry == null) {
            return;
        }

        // Sets the default white background and main title style before branching. Types other
        // than -1, -2 and -3 rely on these values, so a view last bound to an alphabet header does
        // not keep its colored background.
        mTvwName.setBackgroundColor(mRes.getColor(R.color.white));
        SimpleTooltipUtils.setTextAppearance(mTvwName, com.jalrolix.mocha.app.R.style.V5_List_Main_Tittle);
        mTvwName.setText(entry.getName());
        // section types -1, -2 (alphabet) and -3 (sub section) have no description action
        if (entry.getSectionType() == -1
                || entry.getSectionType() == -2
                || entry.getSectionType() == -3) {
            if (entry.getSectionType() == -2) {
                mTvwName.setBackgroundColor(mRes.getColor(com.jalrolix.mocha.app.R.color.v5_pre_select));
                SimpleTooltipUtils.setTextAppearance(mTvwName, com.jalrolix.mocha.app.R.style.V5_List_Tittle_Alphabet);
            } else if (entry.getSectionType() == -3) {
                mTvwName.setBackgroundColor(mRes.getColor(R.color.white));
                SimpleTooltipUtils.setTextAppearance(mTvwName, com.jalrolix.mocha.app.R.style.V5_List_Tittle_Sub_Section);
            } else {
                mTvwName.setBackgroundColor(mRes.getColor(R.color.white));
                SimpleTooltipUtils.setTextAppearance(mTvwName, com.jalrolix.mocha.app.R.style.V5_List_Main_Tittle);
            }
            // Header-only types never show a description.
            mTvwDesc.setVisibility(View.GONE);
        } else {
            mTvwDesc.setVisibility(View.VISIBLE);
            if (entry.getSectionType() == 5) {
                if (showSync) {
                    mTvwDesc.setText(mRes.getString(com.jalrolix.mocha.app.R.string.section_sync));
                    // Clears any view-all arrow left on this TextView by an earlier bind.
                    mTvwDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    mTvwDesc.setVisibility(View.GONE);
                }
            } else {
                // Every type other than 5 and the negative ones gets the view-all text, an end
                // icon and 5 dp of right padding.
                mTvwDesc.setText(mRes.getString(com.jalrolix.mocha.app.R.string.view_all));
                mTvwDesc.setPadding(0, 0, Utilities.dpToPx(5), 0);
                mTvwDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.jalrolix.mocha.app.R.drawable.ic_v5_view_all_video, 0);
            }
        }
        // Set on every non-null bind, even when the label is GONE, in which case it receives no
        // taps.
        mTvwDesc.setOnClickListener(this);
    }

    private void initView(View view) {
        mTvwName = (TextView) view.findViewById(com.jalrolix.mocha.app.R.id.holder_section_name);
        mTvwDesc = (TextView) view.findViewById(com.jalrolix.mocha.app.R.id.holder_section_desc);
    }

    @Override
    public void onClick(View v) {
        if (mCallBack == null || entry == null) return;
        switch (v.getId()) {
            case com.jalrolix.mocha.app.R.id.holder_section_desc:
                mCallBack.onSectionClick(entry);
                break;
            default:
                break;
        }
    }
}
