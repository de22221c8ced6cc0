package com.jalrolix.mocha.database.model.avno;

import java.io.Serializable;

/** A virtual number offered to the account (as the backend sends it): the number and its price as the list shows it. */
public class NumberAVNO implements Serializable {
    private String number;
    private String price;

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }
}
