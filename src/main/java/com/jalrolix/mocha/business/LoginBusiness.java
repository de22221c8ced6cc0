package com.jalrolix.mocha.business;

import com.jalrolix.mocha.database.model.Region;

/**
 * The login's regions.
 */
public class LoginBusiness {
    public Region getRegionByRegionCode(String regionCode) {
        return new Region(regionCode);
    }

    /**
     * Signs the number in to the chat server with the code it got (blocking: not on the main
     * thread): 200 when signed in, 401 when refused. The last three arguments are not used by this
     * sign-in.
     */
    public com.jalrolix.mocha.network.xmpp.XMPPResponseCode loginByCode(com.jalrolix.mocha.app.ApplicationController application,
            String numberJid, String code, String regionCode, boolean isRetry, String loginType, String name, String avatar) {
        if (application.getXmppManager().connect(numberJid, code)) {
            return new com.jalrolix.mocha.network.xmpp.XMPPResponseCode(200, "signed in");
        }
        return new com.jalrolix.mocha.network.xmpp.XMPPResponseCode(401, "refused");
    }
}
