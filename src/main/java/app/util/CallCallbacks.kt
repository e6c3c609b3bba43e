package app.util

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Cancels the call when the coroutine awaiting it is cancelled (await, awaitResult). */
class CallCancelHandler(private val call: Call<*>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}

/** await: resumes with the body of a successful response, else with HttpException or the failure. */
class BodyCallback<T>(private val continuation: CancellableContinuation<T>) : Callback<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            // A successful response can still have a null body, and this unchecked cast lets that
            // null through to the caller.
            continuation.resume(response.body() as T)
        } else {
            // Any non-2xx response becomes an HttpException that carries the response, e.g. a 404
            // gives code() 404.
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}

/** awaitResult: resumes with the response, or with the failure. */
class ResponseCallback<T>(private val continuation: CancellableContinuation<Response<T>>) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Every response is passed back, error codes such as 404 included, and only a failed call
        // throws.
        continuation.resume(response)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
