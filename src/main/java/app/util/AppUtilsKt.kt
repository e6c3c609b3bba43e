/*
 * Turns Retrofit callbacks into suspending calls, adds case-aware string comparisons and small
 * numeric and HTTP helpers, and reads and writes boolean flags in the default shared preferences.
 * The await functions suspend until the callback wrapping the continuation resumes it. The
 * preference pair shares one store keyed by string, such as an image name plus "_boolean".
 */
@file:JvmName("AppUtilsKt")
package app.util

import android.app.Activity
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.gartatix.rosasdeamor.application.ApplicationManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import okhttp3.HttpUrl
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted as interceptedByContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Objects

/**
 * The cancel handler is registered before enqueue, so a cancellation at any point after the
 * request starts reaches the handler built from this call.
 */
inline suspend fun <T> Call<T>.await(): T = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation(CallCancelHandler(this))
    enqueue(BodyCallback(continuation))
}

/** Awaits the call and returns the wrapped `Response` result. */
inline suspend fun <T> Call<T>.awaitResult(): Response<T> = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation(CallCancelHandler(this))
    enqueue(ResponseCallback(continuation))
}

/**
 * With ignoreCase, this compares the prefix against this string's region from offset 0.
 */
fun String.startsWith(prefix: String, ignoreCase: Boolean = false): Boolean {
    return if (!ignoreCase)
        (this as java.lang.String).startsWith(prefix)
    else
        this.regionMatches(0, prefix, 0, prefix.length, ignoreCase)
}

fun String.regionMatches(
    thisOffset: Int,
    other: String,
    otherOffset: Int,
    length: Int,
    ignoreCase: Boolean
): Boolean {
    return if (!ignoreCase)
        (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
    else
        (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
}

fun String.endsWith(suffix: String, ignoreCase: Boolean = false): Boolean {
    return if (!ignoreCase)
        (this as java.lang.String).endsWith(suffix)
    else {
        // For "photo.JPG" and ".jpg", startIndex is 9 - 4 = 5. A suffix longer than the string
        // gives a negative index, which makes the region match return false.
        val startIndex = this.length - suffix.length
        regionMatches(startIndex, suffix, 0, suffix.length, true)
    }
}

inline fun <T> Continuation<T>.intercepted(): Continuation<T> = interceptedByContext()

/**
 * The failure is resumed from a Runnable on Dispatchers.Default, so the caller stays suspended
 * until that Runnable runs and then sees the exception.
 */
inline suspend fun resumeWithException(exception: Exception): Nothing =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.resumeWith(failure(exception))
        })
        COROUTINE_SUSPENDED
    }

inline fun failure(exception: Throwable): Result<Nothing> {
    return Result.failure(exception)
}

fun charsEqual(a: Char, b: Char, ignoreCase: Boolean): Boolean {
    // Both upper- and lower-case forms are compared, so a pair matches if either mapping makes
    // them equal.
    if (a == b) return true
    if (!ignoreCase) return false
    return a.toUpperCase() == b.toUpperCase()
            || a.toLowerCase() == b.toLowerCase()
}

/**
 * With -7 and 3, rem gives -1, and adding 3 yields 2. A zero b throws ArithmeticException.
 */
fun Int.positiveMod(b: Int): Int = rem(b).let { if (it >= 0) it else it + b }

/**
 * The check is case-sensitive, so "get" counts as permitting a body.
 */
fun String.permitsBody() = this != "GET" && this != "HEAD"

/**
 * The '?' is added only when encodedQuery() is non-null; a non-null empty value still leaves a trailing '?'.
 */
fun HttpUrl.getPathWithQuery() = run { encodedPath() + if (encodedQuery() != null) "?" + encodedQuery() else "" }

fun setBooleanPref(key: String, value: Boolean){
    val preferences =
        PreferenceManager.getDefaultSharedPreferences(ApplicationManager.context)
    val editor: SharedPreferences.Editor = preferences.edit()
    editor.putBoolean(key, value)
    // apply makes the value visible to getBooleanPref at once, while the disk write happens in the
    // background.
    editor.apply()
}

fun getBooleanPref(key: String, def: Boolean): Boolean {
    val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(ApplicationManager.context)
    // Returns def when the key was never written.
    return preferences.getBoolean(key, def)
}

fun getRequestManager(activity: Activity): RequestManager{
    // A null activity throws NullPointerException with this message before Glide is called.
    Objects.requireNonNull(
        activity,
        "You cannot start a load on a not yet attached View or a Fragment where getActivity() "
                + "returns null (which usually occurs when getActivity() is called before the Fragment "
                + "is attached or after the Fragment is destroyed)."
        )
    return Glide.with(activity)
}
