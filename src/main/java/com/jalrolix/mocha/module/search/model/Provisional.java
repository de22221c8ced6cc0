package com.jalrolix.mocha.module.search.model;

import java.io.Serializable;

/** One kind of search results, shown as a box in the suggestion list. */
public abstract class Provisional implements Serializable {
    /** How many rows of the suggestion list this kind takes. */
    public abstract int getSize();
}
