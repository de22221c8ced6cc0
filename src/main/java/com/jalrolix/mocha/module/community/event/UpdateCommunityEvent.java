package com.jalrolix.mocha.module.community.event;

import com.jalrolix.mocha.module.community.model.CommunityModel;

/**
 * Posted (sticky) when a community's name, description or avatar was edited, so the screens showing it
 * take the new values.
 */
public class UpdateCommunityEvent {
    private final CommunityModel model;

    public UpdateCommunityEvent(CommunityModel model) {
        this.model = model;
    }

    public CommunityModel getModel() {
        return model;
    }
}
