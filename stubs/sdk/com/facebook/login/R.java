// Stand-in for the resource ids of the Facebook login SDK (a sign-in service, not rebuilt here): the
// ids the app reads through it name the app's own views, as they do in a merged build's R.
package com.facebook.login;

public final class R {
    public static final class id {
        public static final int progress_bar = com.jalrolix.mocha.app.R.id.progress_bar;
    }
}
