package com.jalrolix.mocha.network.xmpp;

/** The chat server's answer code to a sent message. */
public class XMPPResponseCode {
    private final int code;

    public XMPPResponseCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
