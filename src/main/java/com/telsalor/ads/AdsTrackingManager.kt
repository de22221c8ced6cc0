package com.telsalor.ads

abstract class AdsTrackingManager {

    abstract fun logAdEvent(eventName: String, params: Map<String, Any>)

    // Ghi thêm logic các sự kiện KQI ở đây
    abstract fun logKQI(
        adType: String,
        adUnitId: String,
        placement: String,
        action: String,
        content: String,
        executeTime: Long
    )

    // Hàm tự custom theo ý dev, dùng cho trường hợp báo lỗi hoặc debug gì đó
    abstract fun logDebug(key: String, value: String, isLogBackend: Boolean)

    /**
     * valueMicros is millionths of a currencyCode unit. For example, 1500000 means 1.5.
     */
    abstract fun logAdRevenue(
        adType: String,
        adUnitId: String,
        placement: String,
        valueMicros: Long,
        currencyCode: String,
        adSourceName: String
    )
}
