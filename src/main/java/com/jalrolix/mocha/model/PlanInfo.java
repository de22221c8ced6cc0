package com.jalrolix.mocha.model;

import java.io.Serializable;

/**
 * A monthly plan of the account (MYID_PRO...) and whether it is bought.
 */
public class PlanInfo implements Serializable {
    public String packageCode;
    public boolean isBought;
}
