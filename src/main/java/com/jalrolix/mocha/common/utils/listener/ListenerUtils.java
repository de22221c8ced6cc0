package com.jalrolix.mocha.common.utils.listener;

/**
 * The app's hub of change listeners, one per process, handed out by the application's injector.
 */
public class ListenerUtils {
}
