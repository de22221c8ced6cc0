package com.jalrolix.mocha.module.flashsale.model;

import java.io.Serializable;

/**
 * A product of the flash sale.
 */
public class FSProduct implements Serializable {
}
