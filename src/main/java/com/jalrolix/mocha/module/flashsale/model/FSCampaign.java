/*
 * A serializable flash-sale campaign holding an id and a nested ProductCampaign whose deal list
 * ListDealsResponse reuses. Both can travel in intents and bundles.
 */
package com.jalrolix.mocha.module.flashsale.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A flash-sale campaign shown as a row of the home feed.
 */
public class FSCampaign implements Serializable {
    private Long id;
    private ProductCampaign productCampaign;

    public Long getId() {
        return id;
    }

    public ProductCampaign getProductCampaign() {
        return productCampaign;
    }

    public void setProductCampaign(ProductCampaign productCampaign) {
        this.productCampaign = productCampaign;
    }

    /** The campaign's deals. */
    public static class ProductCampaign implements Serializable {
        /**
         * Null when the data it was filled from had no deals; getListDeals returns this list
         * itself.
         */
        private ArrayList<FSProduct> listDeals;

        public ArrayList<FSProduct> getListDeals() {
            return listDeals;
        }
    }
}
