/*
 * Holds the ad library's version name and code, and joins them into one label such as "AdsLib
 * v1.0.3 (12)".
 */
package com.telsalor.ads

/**
 * 广告库版本信息
 */
object AdsLibVersion {
    
    /**
     * 广告库版本号
     */
    const val VERSION_NAME = "1.0.3"
    
    /**
     * 广告库版本代码
     */
    const val VERSION_CODE = 12
    
    /**
     * 版本信息字符串
     */
    fun getVersionInfo(): String {
        return "AdsLib v$VERSION_NAME ($VERSION_CODE)"
    }
}
