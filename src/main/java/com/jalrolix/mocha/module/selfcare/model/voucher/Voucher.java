package com.jalrolix.mocha.module.selfcare.model.voucher;

import java.io.Serializable;

/**
 * A loyalty voucher that a number can take.
 */
public class Voucher implements Serializable {
}
