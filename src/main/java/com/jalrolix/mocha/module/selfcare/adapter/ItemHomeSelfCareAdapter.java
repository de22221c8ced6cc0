package com.jalrolix.mocha.module.selfcare.adapter;

/**
 * The self-care home's list of feature tiles (kept by the home screen; its rows are drawn by
 * AppLibraryViewHolder).
 */
public class ItemHomeSelfCareAdapter {
}
