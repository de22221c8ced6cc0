package com.jalrolix.mocha.common.api.http;

/**
 * An HttpCallBack of an upload: the video API's upload requests take one.
 */
public abstract class HttpProgressCallBack extends HttpCallBack {
}
