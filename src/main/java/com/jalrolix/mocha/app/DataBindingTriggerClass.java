/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalrolix.mocha.app;

public class DataBindingTriggerClass {

}
