package com.jalrolix.mocha.module.utilities.network.response.bioMetric;

/** Whether this device may log the account in by fingerprint. */
public class CheckLoginBioResponse {
    private int code;
    private Result result;

    public boolean isSuccess() {
        return code == 200;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private boolean canLoginBio;

        public boolean isCanLoginBio() {
            return canLoginBio;
        }
    }
}
