/*
 * Resumes a coroutine continuation as an ordinary queued task. It takes the resume value from a
 * state supplied by a subclass. run() unwraps the DispatchedContinuation, installs the coroutine's
 * thread context and reads the state once. It then resumes with cancellation, failure or success,
 * and restores the thread context in a finally block. Anything thrown is routed to handleFatal,
 * which wraps it in a CoroutinesInternalError and hands it to CommonUtils with the continuation's
 * context. The file-level suppression is what lets this code use kotlinx.coroutines internal
 * classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.hihonor.android.totemweather

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.Job
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.internal.DispatchedContinuation

/** A non-blocking task needs nothing done after it has run. */
private val NON_BLOCKING_CALLBACK = TaskCallback { }

/**
 * The task is created with a delay of 0 and a callback that does nothing.
 */
abstract class CoroutineDispatchTask(mode: Int) : DelayedTask2(0, NON_BLOCKING_CALLBACK) {
    var mode: Int = mode

    /**
     * Called exactly once per run, before the state is checked for an exception or cancellation.
     */
    abstract fun takeState(): Any?

    abstract fun getContinuation(): Continuation<Any?>

    abstract fun onCancelled(state: Any?, cause: CancellationException)

    open fun getSuccessfulResult(state: Any?): Any? {
        return state
    }

    open fun getExceptionFromResult(state: Any?): Throwable? {
        // Any state that is not CompletedExceptionally counts as success and yields no exception.
        val exceptional = state as? CompletedExceptionally
        return exceptional?.cause
    }

    @OptIn(InternalCoroutinesApi::class)
    override fun run() {
        val task = callback
        var fatalException: Throwable? = null

        try {
            // If the continuation is not a DispatchedContinuation, the cast throws and the error
            // is reported through handleFatal.
            val continuation = getContinuation() as DispatchedContinuation<Any?>
            val originalContinuation = continuation.continuation
            val countOrElement = continuation.countOrElement
            val context = originalContinuation.context
            val oldValue = context.resolveThreadState(countOrElement)
            val updatedContext = if (oldValue !== noThreadMarker) {
                updateUndispatchedCompletion(originalContinuation, context, oldValue)
            } else {
                null
            }
            try {
                val jobContext = originalContinuation.context
                val state = takeState()
                val exception = getExceptionFromResult(state)
                // Only cancellable resume modes look at the job.
                val job = if (exception == null && (mode == 1 || mode == 2)) {
                    jobContext[Job]
                } else {
                    null
                }
                // The job is looked up only for a successful state, so cancellation never replaces
                // an exception already held in the state.
                if (job != null && !job.isActive) {   // job cancelled
                    val cause = job.getCancellationException()
                    onCancelled(state, cause)
                    originalContinuation.resumeWith(Result.failure(cause))
                } else if (exception != null) { // task exception
                    originalContinuation.resumeWith(Result.failure(exception))
                } else { // task success
                    originalContinuation.resume(getSuccessfulResult(state))
                }
            } finally {
                // The thread context is restored even when resume throws, so it does not leak into
                // the next task on this thread. The one exception is an undispatched coroutine
                // whose clearThreadContext returns false.
                if (updatedContext == null || (updatedContext as UndispatchedCoroutine<*>).clearThreadContext()) {
                    updateThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // The result is null unless reading task.javaClass throws. Either way it is passed to
            // handleFatal along with any caught exception.
            val finallyException = try {
                task.javaClass
                null
            } catch (e: Throwable) {
                e
            }
            handleFatal(fatalException, finallyException)
        }
    }

    fun handleFatal(caughtException: Throwable?, finallyException: Throwable?) {
        // With nothing caught, nothing is reported.
        if (caughtException == null && finallyException == null) return
        // When both are present, the finally-stage exception is kept as a suppressed exception of
        // the caught one.
        if (caughtException != null && finallyException != null) {
            caughtException.addSuppressed(finallyException)
        }
        val exception = caughtException ?: finallyException
        val exceptionMsg = "Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers"
        // The early return above rules out both being null, so the non-null assertion holds.
        val throwAble = CoroutinesInternalError(exceptionMsg, exception!!)

        CommonUtils.handleUncaughtException(getContinuation().context, throwAble)
    }
}
