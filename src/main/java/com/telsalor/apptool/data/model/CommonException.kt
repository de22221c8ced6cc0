package com.telsalor.apptool.data.model

/**
 * The toolkit's failures are the ads library's: one class under both names.
 */
typealias CommonException = com.telsalor.ads.model.CommonException
