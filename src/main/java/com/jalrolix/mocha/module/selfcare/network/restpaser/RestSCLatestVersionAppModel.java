/*
 * Maps a version-check answer shaped as data.latestVersion; isLatestVersion() reads false whenever
 * the flag is never set, that being a boolean field's default.
 */
package com.jalrolix.mocha.module.selfcare.network.restpaser;

import java.io.Serializable;

/** Whether the app is at its latest version. */
public class RestSCLatestVersionAppModel implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private boolean latestVersion;

        public boolean isLatestVersion() {
            return latestVersion;
        }
    }
}
