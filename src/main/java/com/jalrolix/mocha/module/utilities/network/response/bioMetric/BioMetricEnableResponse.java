package com.jalrolix.mocha.module.utilities.network.response.bioMetric;

/** The account server's answer to a fingerprint-login step: the request id of the OTP step, then the token. */
public class BioMetricEnableResponse {
    private int code;
    private String message;
    private Result result;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String reqId;
        private String bioMetricToken;

        public String getReqId() {
            return reqId;
        }

        public String getBioMetricToken() {
            return bioMetricToken;
        }
    }
}
