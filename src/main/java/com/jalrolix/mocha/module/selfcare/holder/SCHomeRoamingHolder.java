/*
 * Quick-settings card of the self-care home: five data and roaming switches forward each toggle to
 * OnSCHomeListener, and a further switch turns the permanent notification on or off. It is shown
 * only for Mytel accounts. An explain button, a close button and a show/hide icon swap between the
 * description text and the switch panel inside an expandable layout. lastVisible remembers whether
 * the panel should return when the description is closed. removeListenSwitchBoxChange detaches the
 * five switch listeners, so the switches can then be set through the getters without notifying the
 * listener.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.TextHelper;
import com.jalrolix.mocha.helper.workmanager.permanent.PermanentHelper;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.util.Log;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SCHomeRoamingHolder extends BaseAdapter.ViewHolder {
    private SwitchButton switchAData, switchBData, switchEData, switchRoaming, switchRData;
    private ExpandableLayout viewExpand;
    private View layoutSwitchQuickSettings;
    private AppCompatImageView btnExplain, ivCloseDesc, ivShowOrHideQuickSettings;
    private AppCompatTextView tvDesc;
    /**
     * Panel visibility to restore when the description closes: taken from the layout at wiring
     * time, then set to VISIBLE or GONE by showOrHideQuickSettings.
     */
    private int lastVisible;
    private ConstraintLayout layoutBalanceServices;
    private AbsInterface.OnSCHomeListener listener;
    private SwitchButton switchPermanentNoti;

    /**
     * Views must all be found and the description text set before listenSwitchBoxChange, which
     * attaches handlers to them.
     */
    public SCHomeRoamingHolder(Context context, View view, AbsInterface.OnSCHomeListener listener) {
        super(view);
        this.listener = listener;
        switchAData = view.findViewById(R.id.switchAData);
        switchBData = view.findViewById(R.id.switchBDATA);
        switchEData = view.findViewById(R.id.switchEData);
        switchRoaming = view.findViewById(R.id.switchRoaming);
        switchRData = view.findViewById(R.id.switchRData);
        viewExpand = view.findViewById(R.id.viewExpand);
        switchPermanentNoti = view.findViewById(R.id.switch_permanent_noti);
        layoutBalanceServices = view.findViewById(R.id.layout_balance_services);
        ivCloseDesc = view.findViewById(R.id.iv_close_desc);
        btnExplain = view.findViewById(R.id.btn_explain);
        ivShowOrHideQuickSettings = view.findViewById(R.id.iv_show_or_hide_quick_settings);
        layoutSwitchQuickSettings = view.findViewById(R.id.layout_switch_quick_settings);
        tvDesc = view.findViewById(R.id.tv_desc);
        tvDesc.setText(TextHelper.fromHtml(context.getString(R.string.sc_quick_settings_description)));
        listenSwitchBoxChange();
    }

    /**
     * Attaches the switch callbacks, then restores the permanent notification switch and wires the
     * expand controls.
     */
    public void listenSwitchBoxChange() {
        switchAData.setOnCheckedChangeListener((compoundButton, b) -> listener.onSwitchADataChanged(b));
        switchBData.setOnCheckedChangeListener((compoundButton, b) -> listener.onSwitchBDataChanged(b));
        switchEData.setOnCheckedChangeListener((compoundButton, b) -> listener.onSwitchEDataChanged(b));
        switchRoaming.setOnCheckedChangeListener((compoundButton, b) -> listener.onSwitchRoamingChanged(b));
        switchRData.setOnCheckedChangeListener((compoundButton, b) -> listener.onSwitchRDataChanged(b));
        ApplicationController app = ApplicationController.self();
        // Only accounts for which checkMsisdnMytel returns true can see the permanent notification
        // switch.
        if (app.getReengAccountBusiness().checkMsisdnMytel()) {
            switchPermanentNoti.setVisibility(View.VISIBLE);
        } else {
            switchPermanentNoti.setVisibility(View.GONE);
        }
        // The setting's name shares the switch's row and goes with it.
        ((View) switchPermanentNoti.getParent()).setVisibility(switchPermanentNoti.getVisibility());
        boolean isShowPermanent = app.checkOnOffPermanent();
        // On the first call the saved state is restored before any listener exists, so this does
        // not write the pref or touch the notification.
        switchPermanentNoti.setChecked(isShowPermanent);
        switchPermanentNoti.setOnCheckedChangeListener((compoundButton, b) -> {
            // Saves the choice under pref_setting_on_permanent_noti, then asks PermanentHelper to
            // set up or cancel the notification to match.
            app.getPref().edit().putBoolean("pref_setting_on_permanent_noti", b).apply();
            if (b) {
                PermanentHelper.getInstance(app).setupNotifyPermanent(app);
            } else {
                PermanentHelper.getInstance(app).cancelNotifyPermanent(app);
            }
        });

        lastVisible = layoutSwitchQuickSettings.getVisibility();

        // Explaining hides the panel and its toggle icon, shows the description with its close
        // button, and expands the area with animation.
        btnExplain.setOnClickListener(v -> {
            ivShowOrHideQuickSettings.setVisibility(View.GONE);
            layoutSwitchQuickSettings.setVisibility(View.GONE);
            ivCloseDesc.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
            viewExpand.setExpanded(true, true);
        });

        // When the panel was open before, closing the description hides the text and reopens the
        // panel. When it was collapsed, the text stays set visible but the area collapses, so
        // nothing shows.
        ivCloseDesc.setOnClickListener(v -> {
            ivCloseDesc.setVisibility(View.GONE);
            if (lastVisible == View.VISIBLE) {
                tvDesc.setVisibility(View.GONE);
            }
            layoutSwitchQuickSettings.setVisibility(lastVisible);
            ivShowOrHideQuickSettings.setVisibility(View.VISIBLE);
            viewExpand.setExpanded(lastVisible == View.VISIBLE, true);
        });
        ivShowOrHideQuickSettings.setOnClickListener(v -> showOrHideQuickSettings());
    }

    /**
     * Toggles on the expanded state itself rather than on lastVisible; the icon swaps between
     * ic_hide_quick_setting and ic_show_quick_setting to match.
     */
    public void showOrHideQuickSettings() {
        if (viewExpand.isExpanded()) {
            Log.e("CheckEvent", "GONE");
            lastVisible = View.GONE;
            viewExpand.setExpanded(false, true);
            ivShowOrHideQuickSettings.setImageResource(R.drawable.ic_hide_quick_setting);
        } else {
            // Service data is requested each time the panel opens, before it expands.
            listener.onLoadDataService();
            if (layoutSwitchQuickSettings != null) {
                Log.e("CheckEvent", "VISIBLE");
            } else {
                Log.e("CheckEvent", "NULL");
            }
            tvDesc.setVisibility(View.GONE);
            lastVisible = View.VISIBLE;
            layoutSwitchQuickSettings.setVisibility(lastVisible);
            viewExpand.setExpanded(true, true);
            ivShowOrHideQuickSettings.setImageResource(R.drawable.ic_show_quick_setting);
        }
    }

    /**
     * Only the five data and roaming switches are detached; the permanent notification switch and
     * the click handlers stay attached.
     */
    public void removeListenSwitchBoxChange() {
        switchAData.setOnCheckedChangeListener(null);
        switchBData.setOnCheckedChangeListener(null);
        switchEData.setOnCheckedChangeListener(null);
        switchRoaming.setOnCheckedChangeListener(null);
        switchRData.setOnCheckedChangeListener(null);
    }

    /**
     * While the five switch listeners are attached, calling setChecked on these switches triggers
     * the matching listener callback.
     */
    public SwitchButton getSwitchAData() {
        return switchAData;
    }

    public SwitchButton getSwitchBData() {
        return switchBData;
    }

    public SwitchButton getSwitchEData() {
        return switchEData;
    }

    public SwitchButton getSwitchRoaming() {
        return switchRoaming;
    }

    public SwitchButton getSwitchRData() {
        return switchRData;
    }

    public View getLayoutSwitchQuickSettings() {
        return layoutSwitchQuickSettings;
    }
}
