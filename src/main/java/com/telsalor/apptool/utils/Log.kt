/*
 * Wraps android.util.Log behind one process-wide switch: enableLog starts false, so every
 * i/e/d/v/w call and logInterceptor stays silent until setEnableLog(true) is called. Overloads
 * without a tag use globalTag, and vararg overloads format their arguments with contentToString,
 * so i("a", 1) logs "[a, 1]". sys prints to standard output whatever the switch says, and the f
 * overloads have empty bodies.
 */
package com.telsalor.apptool.utils

@Suppress("MemberVisibilityCanBePrivate", "unused")
object Log {

    /**
     * Shared by all log levels and read on every call, so a change takes effect from the next log
     * line on.
     */
    private var enableLog: Boolean = false
    private const val globalTag = "AppTools ->"

    @JvmStatic
    fun setEnableLog(enable: Boolean) {
        enableLog = enable
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, string: String?, throwable: Throwable? = null) {
        if (enableLog) {
            android.util.Log.i(tag, string, throwable)
        }
    }

    @JvmStatic
    fun i(string: String?) {
        i(globalTag, string)
    }

    @JvmStatic
    fun i(vararg string: Any?) {
        i(globalTag, string.contentToString())
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, string: String?, throwable: Throwable? = null) {
        if (enableLog) {
            android.util.Log.e(tag, string, throwable)
        }
    }

    @JvmStatic
    fun e(tag: String?, throwable: Throwable?) {
        // A null throwable logs nothing at all; otherwise the throwable's own message, which may
        // be null, becomes the text.
        throwable?.let { e(tag, it.message, it) }
    }

    @JvmStatic
    fun e(string: String?) {
        e(globalTag, string)
    }

    @JvmStatic
    fun e(vararg string: Any?) {
        e(globalTag, string.contentToString())
    }

    @JvmStatic
    fun e(throwable: Throwable?) {
        throwable?.let { e(globalTag, it.message, it) }
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, string: String?, throwable: Throwable? = null) {
        if (enableLog) {
            android.util.Log.d(tag, string, throwable)
        }
    }

    @JvmStatic
    fun d(string: String?) {
        d(globalTag, string)
    }

    @JvmStatic
    fun d(vararg string: Any?) {
        d(globalTag, string.contentToString())
    }

    @JvmStatic
    @JvmOverloads
    fun v(tag: String?, string: String?, throwable: Throwable? = null) {
        if (enableLog) {
            android.util.Log.v(tag, string, throwable)
        }
    }

    @JvmStatic
    fun v(string: String?) {
        v(globalTag, string)
    }

    @JvmStatic
    fun v(vararg string: Any?) {
        v(globalTag, string.contentToString())
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String?, string: String?, throwable: Throwable? = null) {
        if (enableLog) {
            android.util.Log.w(tag, string, throwable)
        }
    }

    @JvmStatic
    fun w(string: String?) {
        w(globalTag, string)
    }

    @JvmStatic
    fun w(vararg string: Any?) {
        w(globalTag, string.contentToString())
    }

    /**
     * Not gated by enableLog, so this output appears even when logging is switched off.
     */
    @JvmStatic
    fun sys(tag: String?, string: String?) {
        println("$tag -> $string")
    }

    /**
     * The isFile argument is not read; the output is identical to the two-argument form.
     */
    @JvmStatic
    fun sys(tag: String?, string: String?, isFile: Boolean = false) {
        println("$tag -> $string")
    }

    @JvmStatic
    fun f(string: String?) {
    }

    @JvmStatic
    fun f(vararg string: Any?) {
    }

    @JvmStatic
    fun f(tag: String?, string: String?, throwable: Throwable? = null) {
    }

    /**
     * Messages containing "-->" or "<--" go out at error level under the tag "log_interceptor".
     * Otherwise a message needs both braces to be logged at info level, so "{\"a\":1}" is kept and
     * "OK" is dropped. Null and empty messages are ignored.
     */
    @JvmStatic
    fun logInterceptor(message: String?) {
        if (enableLog) {
            if (!message.isNullOrEmpty()) {
                if (message.contains("-->") || message.contains("<--")) {
                    android.util.Log.e("log_interceptor", message)
                } else {
                    if (message.contains("{") && message.contains("}")) {
                        android.util.Log.i("log_interceptor", message)
                    }
                }
            }
        }
    }
}
