package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A self-care entry that opens its screen through a deep link.
 */
public class SCDeeplink implements Serializable {
}
