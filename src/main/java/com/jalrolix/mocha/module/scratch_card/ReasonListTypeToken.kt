package com.jalrolix.mocha.module.scratch_card

import com.google.gson.reflect.TypeToken
import com.jalrolix.mocha.model.ReasonScratchCard

import java.util.ArrayList

/**
 * Gson [com.google.gson.reflect.TypeToken] for the scratch-card reason list.
 */
class ReasonListTypeToken : TypeToken<ArrayList<ReasonScratchCard>>()
