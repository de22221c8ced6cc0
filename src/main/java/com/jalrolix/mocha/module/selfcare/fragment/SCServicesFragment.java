package com.jalrolix.mocha.module.selfcare.fragment;

/**
 * The states of a number's service as the self-care API reports them: a status check answers
 * STATUS_REGISTER while the service is on.
 */
public class SCServicesFragment {
    public static final int STATUS_UNREGISTER = 0;
    public static final int STATUS_REGISTER = 1;
}
