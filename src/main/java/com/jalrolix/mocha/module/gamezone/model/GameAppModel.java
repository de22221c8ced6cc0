package com.jalrolix.mocha.module.gamezone.model;

import java.io.Serializable;

/**
 * A game of the home screen's game section, read from the home API's JSON.
 */
public class GameAppModel implements Serializable {
}
