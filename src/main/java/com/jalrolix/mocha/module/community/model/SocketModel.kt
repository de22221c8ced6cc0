package com.jalrolix.mocha.module.community.model

import java.io.Serializable

/**
 * A message sent on the community socket: its client id (the server repeats it in the receipt and
 * in the event it pushes for it) and its destination.
 */
class SocketModel(var id: String? = null, var dest: String? = null) : Serializable
