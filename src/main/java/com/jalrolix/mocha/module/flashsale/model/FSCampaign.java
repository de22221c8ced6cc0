package com.jalrolix.mocha.module.flashsale.model;

import java.io.Serializable;

/**
 * A flash-sale campaign shown as a row of the home feed.
 */
public class FSCampaign implements Serializable {
}
