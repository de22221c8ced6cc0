package com.jalrolix.mocha.module.selfcare.fragment;

/**
 * The package lists' shared view type: 0 grid (with the group tabs), 1 list (tabs hidden),
 * switched by SCEventViewType.
 */
public class SCMyPackageFragment {
    public static int viewType;
}
