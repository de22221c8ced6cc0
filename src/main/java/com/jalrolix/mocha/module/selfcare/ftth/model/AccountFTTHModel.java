package com.jalrolix.mocha.module.selfcare.ftth.model;

import java.io.Serializable;

/**
 * A fixed broadband (FTTH) account linked to the user.
 */
public class AccountFTTHModel implements Serializable {
}
