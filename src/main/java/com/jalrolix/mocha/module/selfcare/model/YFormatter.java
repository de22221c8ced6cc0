package com.jalrolix.mocha.module.selfcare.model;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

/**
 * The usage chart's value text in the unit of its service type: MB or GB of data, minutes of
 * calls, SMS.
 */
public class YFormatter extends ValueFormatter {
    private ServiceType serviceType;
    private boolean gbFormat;

    public YFormatter(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public void setGBFormat(boolean gbFormat) {
        this.gbFormat = gbFormat;
    }

    @Override
    public String getFormattedValue(float value) {
        String number = SCUtils.numberFormatOneDigit(value);
        if (serviceType == ServiceType.DATA) {
            return number + (gbFormat ? " GB" : " MB");
        }
        return number + (serviceType == ServiceType.CALL ? " min" : " SMS");
    }
}
