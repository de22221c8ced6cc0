package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A banner of the home and self-care screens, read from the home API's JSON.
 */
public class SCBanner implements Serializable {
}
