package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A package (data, voice or service plan) that the self-care screens list and sell.
 */
public class SCPackage implements Serializable {
    private String code;
    private String name;
    private double price;
    private int validity;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Days the package lasts.
     */
    public int getValidity() {
        return validity;
    }

    // The package's page (PackageDetailDialogV2).
    private String id;
    private String iconUrl;
    private String shortDes;
    private boolean giftable;
    private boolean renew;
    private boolean special;
    private java.util.ArrayList<SCVasDesciption> vasDescriptions = new java.util.ArrayList<>();
    private java.util.ArrayList<VasPayment> vasPackPayments = new java.util.ArrayList<>();
    private java.util.ArrayList<SCVasPackageRef> vasPackageRefs = new java.util.ArrayList<>();

    public String getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortDes() {
        return shortDes;
    }

    public void setShortDes(String shortDes) {
        this.shortDes = shortDes;
    }

    /** Whether the package may be given to another number. */
    public boolean isGiftable() {
        return giftable;
    }

    /** Whether the package renews itself when it ends. */
    public boolean isRenew() {
        return renew;
    }

    /** A special package is paid from the balance only. */
    public boolean isSpecial() {
        return special;
    }

    public java.util.ArrayList<SCVasDesciption> getVasDescriptions() {
        return vasDescriptions;
    }

    public void setVasDescriptions(java.util.ArrayList<SCVasDesciption> vasDescriptions) {
        this.vasDescriptions = vasDescriptions;
    }

    public java.util.ArrayList<VasPayment> getVasPackPayments() {
        return vasPackPayments == null ? new java.util.ArrayList<>() : vasPackPayments;
    }

    public java.util.ArrayList<SCVasPackageRef> getVasPackageRefs() {
        return vasPackageRefs == null ? new java.util.ArrayList<>() : vasPackageRefs;
    }
}
