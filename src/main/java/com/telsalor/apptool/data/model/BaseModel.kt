/*
 * Serializable base class that data models extend so their instances can be serialized.
 */
package com.telsalor.apptool.data.model

import java.io.Serializable

open class BaseModel : Serializable
