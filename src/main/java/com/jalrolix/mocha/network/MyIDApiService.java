package com.jalrolix.mocha.network;

/**
 * The account (MyID) backend's Retrofit service.
 */
public interface MyIDApiService {
}
