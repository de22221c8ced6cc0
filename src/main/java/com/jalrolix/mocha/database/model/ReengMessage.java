package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * A message of a chat thread.
 */
public class ReengMessage implements Serializable {
}
