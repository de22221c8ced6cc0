package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A package (data, voice or service plan) that the self-care screens list and sell.
 */
public class SCPackage implements Serializable {
    private String id;
    private String code;
    private String name;
    private String shortDes;
    private String iconUrl;
    private float price;
    private int validity;
    private boolean renew;
    private boolean giftable;
    private boolean special;
    private List<SCVasDesciption> vasDescriptions = new ArrayList<>();
    private List<SCVasPackageRef> vasPackageRefs = new ArrayList<>();
    private List<VasPayment> vasPackPayments = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** Price in Ks. */
    public float getPrice() {
        return price;
    }

    /** Days the package lasts. */
    public int getValidity() {
        return validity;
    }

    /** Whether the package renews itself when it runs out. */
    public boolean isRenew() {
        return renew;
    }

    public boolean isGiftable() {
        return giftable;
    }

    public boolean isSpecial() {
        return special;
    }

    public List<SCVasDesciption> getVasDescriptions() {
        return vasDescriptions;
    }

    public void setVasDescriptions(List<SCVasDesciption> vasDescriptions) {
        this.vasDescriptions = vasDescriptions;
    }

    public List<SCVasPackageRef> getVasPackageRefs() {
        return vasPackageRefs;
    }

    /** The ways the package can be paid (partner and its cash back). */
    public List<VasPayment> getVasPackPayments() {
        return vasPackPayments;
    }


    public void setVasDescriptions(java.util.ArrayList<SCVasDesciption> vasDescriptions) {
        this.vasDescriptions = vasDescriptions;
    }

    private String description;

    public String getDescription() {
        return description;
    }

    /** When a bought package runs out ("yyyy-MM-dd HH:mm:ss"); null when it has no end. */
    private String expiredDate;
    /** Whether the package can renew itself (renew says whether it does). */
    private boolean renewable;

    public String getExpiredDate() {
        return expiredDate;
    }

    public boolean isRenewable() {
        return renewable;
    }
}
