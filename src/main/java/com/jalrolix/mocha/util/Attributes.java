/*
 * Declares a two-value Mode enum, Single or Multiple, inside a holder class.
 */
package com.jalrolix.mocha.util;

public class Attributes {
    public static enum Mode {
        Single,
        Multiple;

        Mode() {
        }
    }
}
