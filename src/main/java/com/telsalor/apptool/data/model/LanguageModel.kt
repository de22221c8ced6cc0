/*
 * One language option: display text or resource id, code, icon and a mutable selection flag.
 */
package com.telsalor.apptool.data.model

data class LanguageModel(
    val title: String? = "",
    val resTitle: Int = 0,
    val code: String = "",
    val icon: Int = 0,
    var isSelected: Boolean = false
)
