package com.jalrolix.mocha.module.daily_quest;

/**
 * The answer to a daily or grand claim: success, the server's message and the points won.
 */
public class ClaimResponse {
    public boolean success;
    public String message;
    public Result result;

    public static class Result {
        public int amount;
    }
}
