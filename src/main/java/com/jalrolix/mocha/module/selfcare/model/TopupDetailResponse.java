package com.jalrolix.mocha.module.selfcare.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the top-up detail: the networks whose numbers can be topped up, with their discount.
 */
public class TopupDetailResponse implements Serializable {
    @SerializedName("result")
    private Detail result;

    public Detail getResult() {
        return result;
    }

    public static class Detail implements Serializable {
        @SerializedName("services")
        private ArrayList<Service> services = new ArrayList<>();

        public ArrayList<Service> getServices() {
            return services;
        }

        /** A network to top up: its id, discount (percent) and logo. */
        public static class Service implements Serializable {
            @SerializedName("id")
            private String id;
            @SerializedName("discount")
            private double discount;
            @SerializedName("imagineUrl")
            private String imagineUrl;

            public String getId() {
                return id;
            }

            public double getDiscount() {
                return discount;
            }

            /** Whether the user picked this network (not sent by the server). */
            private transient boolean selected;

            public String getImagineUrl() {
                return imagineUrl;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
