/*
 * Declares an empty Fragment with no layout or behaviour of its own.
 */
package com.jalrolix.mocha.module.scratch_card

import androidx.fragment.app.Fragment

class HistoryScratchCardFragment : Fragment()
