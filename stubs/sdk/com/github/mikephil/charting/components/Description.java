package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart description. */
public class Description extends ComponentBase {
}
