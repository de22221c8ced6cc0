package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A banner of the newer banner API, handed to a banner click listener.
 */
public class SCBannerV2 implements Serializable {
}
