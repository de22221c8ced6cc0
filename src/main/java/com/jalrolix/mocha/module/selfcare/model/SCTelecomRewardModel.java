package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A telecom reward that loyalty points can be exchanged for.
 */
public class SCTelecomRewardModel implements Serializable {
}
