/*
 * Receives the URL of a link tapped inside DialogUnlink's HTML message.
 */
package com.jalrolix.mocha.ui.dialog;

public interface HyperlinkListener {
    public void onClickHyperLink(String urlLink);
}
