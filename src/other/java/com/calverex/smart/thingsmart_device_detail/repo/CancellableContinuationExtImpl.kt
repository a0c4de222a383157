/*
 * Wraps a coroutine continuation so that callbacks can complete it with a value or an error. Both
 * paths check isActive first, so a result that arrives after completion or cancellation is dropped
 * instead of raising an error from the coroutine library.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.ai.ct.TraceProbe
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class CancellableContinuationExtImpl<T>(cancellableContinuation: CancellableContinuation<T>) :
    CancellableContinuationExt<T> {

    private val continuation = cancellableContinuation

    /**
     * Also emits a fixed sequence of TraceProbe calls, whether or not the continuation was still
     * active.
     */
    override fun resume(result: T) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
            continuation.cancel()
        }
        TraceProbe.record(0)
        TraceProbe.tick()
        TraceProbe.record(0)
        TraceProbe.record(0)
        TraceProbe.record(0)
        TraceProbe.tick()
        TraceProbe.record(0)
        TraceProbe.record(0)
        TraceProbe.tick()
        TraceProbe.tick()
        TraceProbe.record(0)
        TraceProbe.record(0)
        TraceProbe.record(0)
        TraceProbe.tick()
        TraceProbe.tick()
        TraceProbe.tick()
        TraceProbe.tick()
        TraceProbe.record(0)
        TraceProbe.tick()
        TraceProbe.record(0)
        TraceProbe.record(0)
        TraceProbe.record(0)
        TraceProbe.tick()
        TraceProbe.record(0)
        TraceProbe.tick()
    }

    override fun resumeWithException(exception: Throwable) {
        if (continuation.isActive) {
            // Any exception raised while resuming is printed and swallowed, so it does not reach
            // the caller.
            try {
                continuation.resumeWithException(exception)
                continuation.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
