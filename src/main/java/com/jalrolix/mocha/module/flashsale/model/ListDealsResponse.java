/*
 * Wraps the same ProductCampaign type that FSCampaign nests, so a deals answer is read like a
 * campaign's deal block.
 */
package com.jalrolix.mocha.module.flashsale.model;

import java.io.Serializable;

/** The deals of a flash-sale campaign. */
public class ListDealsResponse implements Serializable {
    private FSCampaign.ProductCampaign productCampaign;

    public FSCampaign.ProductCampaign getProductCampaign() {
        return productCampaign;
    }
}
