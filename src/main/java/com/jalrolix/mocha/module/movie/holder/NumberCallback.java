/*
 * Declares a package-private callback taking a TextView and two strings.
 */
package com.jalrolix.mocha.module.movie.holder;

import android.widget.TextView;

interface NumberCallback {
    public void onNumberCompleted(TextView view, String textFinal, String item_total_view);
}
