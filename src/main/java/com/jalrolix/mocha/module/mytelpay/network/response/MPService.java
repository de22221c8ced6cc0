package com.jalrolix.mocha.module.mytelpay.network.response;

import java.io.Serializable;

/**
 * A wallet service that the home account card lists (AccountHomeModel.getMytelpayService).
 */
public class MPService implements Serializable {
}
