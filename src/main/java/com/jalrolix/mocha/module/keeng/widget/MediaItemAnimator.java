package com.jalrolix.mocha.module.keeng.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The media lists' item animator: rows fade and move without the change cross-fade. */
public class MediaItemAnimator extends DefaultItemAnimator {
    public MediaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
