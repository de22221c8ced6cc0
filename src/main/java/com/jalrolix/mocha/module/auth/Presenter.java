/*
 * Lifecycle contract for presenters: bindView attaches a View, unBind detaches it, and release
 * frees the remaining resources.
 */
package com.jalrolix.mocha.module.auth;

public interface Presenter<T extends View> {

    void bindView(T view);

    void unBind();

    void release();

}
