package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A number of minutes offered for sharing, and whether it is the one picked.
 */
public class QuickOptionMinute implements Serializable {
    private Integer minute;
    private boolean checked;

    public Integer getMinute() {
        return minute;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
