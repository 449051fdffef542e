/*
 * Runs the owner's work, then resumes the continuation obtained from SuspendContinuation2 with
 * either the result or the thrown error.
 */
package com.hihonor.android.totemweather

internal class SuspendInvokeContinuation(private val owner: SuspendContinuation2) {
    suspend fun run() {
        val deferred = try {
            owner.execute()
        } catch (e: Throwable) {
            val continuation = SuspendContinuation2.getContinuation(owner)
            val dispatcher = continuation.context[vh.b]
            // When the context holds an element under key vh.b, the error goes through F with that
            // element; otherwise the continuation resumes with a failure. Success follows the same
            // split through i.
            if (dispatcher != null) {
                continuation.F(dispatcher, e)
            } else {
                continuation.resumeWith(Result.failure(e))
            }
            return
        }
        val continuation = SuspendContinuation2.getContinuation(owner)
        val dispatcher = continuation.context[vh.b]
        if (dispatcher != null) {
            continuation.i(dispatcher, deferred)
        } else {
            continuation.resumeWith(Result.success(deferred))
        }
    }
}
