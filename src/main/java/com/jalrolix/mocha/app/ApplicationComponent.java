package com.jalrolix.mocha.app;

import com.jalrolix.mocha.common.api.user.UserApi;
import com.jalrolix.mocha.common.api.video.video.VideoApi;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;

/**
 * The application's component: the APIs it provides, one of each per process.
 */
public interface ApplicationComponent {
    UserApi provideUserApi();

    VideoApi providerVideoApi();

    ListenerUtils providerListenerUtils();

    com.jalrolix.mocha.common.utils.Utils providesUtils();
}
