package com.jalrolix.mocha.app;

import com.jalrolix.mocha.common.api.user.UserApi;

/**
 * The application's component: the APIs it provides, one of each per process.
 */
public interface ApplicationComponent {
    UserApi provideUserApi();
}
