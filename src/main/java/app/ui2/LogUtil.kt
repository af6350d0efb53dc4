/*
 * Sends leveled log calls to a pluggable printer and labels each message with its calling site.
 * Each public method checks its own level flag, takes the caller's stack frame, formats it as
 * Class.method(L:line) with an optional tag prefix, and passes that string as the tag, with the
 * content or throwable, to printer. All settings are mutable fields on the singleton, so they
 * apply to every caller at once. With no printer installed, only the wtf family still reaches
 * android.util.Log and every other level is dropped.
 */
package app.ui2

import android.text.TextUtils
import android.util.Log

object LogUtil {

    var enabled = true
    /**
     * Each level flag is checked before any stack walk, so a disabled level costs only the flag
     * read.
     */
    var verboseEnabled = true
    var debugEnabled = true
    var errorEnabled = true
    var infoEnabled = true
    var warnEnabled = true
    var assertEnabled = true
    /**
     * Added with a colon before the caller string, but only when it is non-empty.
     */
    var tag = ""

    /**
     * Receives all output. While it is null, only the wtf methods still log, through
     * android.util.Log.
     */
    var printer: LogPrinter? = null

    private fun formatMessage(caller: StackTraceElement): String {
        val className = caller.className
        val dotIndex = className.lastIndexOf(".") + 1
        val callerClassName: String = className.substring(dotIndex)
        val methodName = caller.methodName
        val lineNumber = caller.lineNumber
        val s = String.format("%s.%s(L:%d)", callerClassName, methodName, lineNumber)
        if (!TextUtils.isEmpty(tag)) {
            return "${tag}:${s}"
        }
        return s
    }

    fun verbose(content: String) {
        if (!verboseEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)

        printer?.verbose(formatted, content)
    }

    fun verboseWithThrowable(content: String, tr: Throwable) {
        if (!verboseEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)
        printer?.verboseWithThrowable(formatted, content, tr)
    }

    fun warn(content: String) {
        if (!warnEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)
        printer?.warn(formatted, content)
    }

    fun warnWithThrowable(content: String, tr: Throwable) {
        if (!warnEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)
        printer?.warnWithThrowable(formatted, content, tr)
    }

    fun warnThrowable(tr: Throwable) {
        if (!warnEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)
        printer?.logThrowable(formatted, tr)
    }

    fun wtf(content: String) {
        if (!assertEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)
        // The printer's wtf returns Unit, which is non-null, so Log.wtf runs only when printer is
        // null.
        printer?.wtf(formatted, content) ?: Log.wtf(formatted, content)
    }

    fun wtfWithThrowable(content: String, tr: Throwable) {
        if (!assertEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)
        printer?.wtfWithThrowable(formatted, content, tr) ?: Log.wtf(formatted, content, tr)
    }

    fun wtfThrowable(tr: Throwable) {
        if (!assertEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)
        // A printer that is set receives this call through errorThrowable, not through a wtf
        // method.
        printer?.errorThrowable(formatted, tr) ?: Log.wtf(formatted, tr)
    }

    fun debug(content: String) {
        if (!debugEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)
        printer?.debug(formatted, content)
    }

    fun debugWithThrowable(content: String, tr: Throwable) {
        if (!debugEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)
        printer?.debugWithThrowable(formatted, content, tr)
    }

    fun error(content: String) {
        if (!errorEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)
        printer?.error(formatted, content)
    }

    fun errorWithThrowable(content: String, tr: Throwable) {
        if (!errorEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)
        printer?.errorWithThrowable(formatted, content, tr)
    }

    fun getCallerStackTrace(): StackTraceElement {
        val thread = Thread.currentThread()
        // Index 4 assumes a fixed depth: the frames that read the stack, then this method, then
        // the public LogUtil method, then its caller. Calling it from anywhere else, or through an
        // extra wrapper, reports the wrong frame. A shorter stack throws
        // ArrayIndexOutOfBoundsException.
        return thread.getStackTrace()[4]
    }

    fun info(content: String) {
        if (!infoEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)
        printer?.info(formatted, content)
    }

    fun infoWithThrowable(content: String, tr: Throwable) {
        if (!infoEnabled) return

        val caller = getCallerStackTrace()
        val formatted = formatMessage(caller)
        printer?.infoWithThrowable(formatted, content, tr)
    }

    /**
     * Implementations get the formatted caller string as tag, so they decide where and how each
     * level is written.
     */
    interface LogPrinter{

        fun logThrowable(tag: String, throwable: Throwable)
        fun wtfWithThrowable(tag: String, content: String, throwable: Throwable)
        fun wtf(tag: String, content: String)
        fun debug(tag: String, content: String)
        fun debugWithThrowable(tag: String, content: String, throwable: Throwable)
        fun error(tag: String, content: String)
        fun errorWithThrowable(tag: String, content: String, throwable: Throwable)
        fun errorThrowable(tag: String, throwable: Throwable)
        fun verboseWithThrowable(tag: String, content: String, throwable: Throwable)
        fun infoWithThrowable(tag: String, content: String, throwable: Throwable)
        fun info(tag: String, content: String)
        fun verbose(tag: String, content: String)
        fun warn(tag: String, content: String)
        fun warnWithThrowable(tag: String, content: String, throwable: Throwable)
    }
}
