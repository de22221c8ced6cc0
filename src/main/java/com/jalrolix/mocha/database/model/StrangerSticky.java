package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/** A sticky banner shown on top of the stranger-music list. */
public class StrangerSticky implements Serializable {
}
