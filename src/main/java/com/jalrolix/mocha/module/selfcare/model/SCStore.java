package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A shop of the operator, listed by the store screens.
 */
public class SCStore implements Serializable {
}
