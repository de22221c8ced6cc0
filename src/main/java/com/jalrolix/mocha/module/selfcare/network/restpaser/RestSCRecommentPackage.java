package com.jalrolix.mocha.module.selfcare.network.restpaser;

import java.io.Serializable;

/**
 * The server's answer with the recommended package groups.
 */
public class RestSCRecommentPackage implements Serializable {
}
