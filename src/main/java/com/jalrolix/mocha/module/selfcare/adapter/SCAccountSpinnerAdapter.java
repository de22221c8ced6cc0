/*
 * Declares an empty adapter type with no fields or methods.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

public class SCAccountSpinnerAdapter {
}
