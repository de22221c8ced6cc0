package com.jalrolix.mocha.database.model.onmedia;

import java.io.Serializable;

/**
 * A notification of the OnMedia feed.
 */
public class NotificationModel implements Serializable {
}
