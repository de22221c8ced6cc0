package com.jalrolix.mocha.module.selfcare.network;

import okhttp3.MediaType;

/**
 * The self-care account API.
 */
public class SelfCareAccountApi {
    /** The type of a JSON request body. */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
}
