@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.unboxState

/**
 * Runs [block] in the caller's thread with the thread context of [completion] applied,
 * then reports its result to [completion] unless it suspended.
 */
internal fun startCoroutine(
    block: suspend (Any?) -> Any?,
    receiver: Any?,
    completion: Continuation<Any?>,
) {
    // The probed continuation, not completion itself, receives the result, so debug probes can
    // track this coroutine.
    val cont = probeCoroutineCreated(completion)
    val firstResult = try {
        val ctx = completion.context
        // The thread context of completion applies only during the synchronous first run and is
        // restored in finally, even if block throws.
        val oldState = updateThreadContext(ctx, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, cont)
        } finally {
            restoreThreadContext(ctx, oldState)
        }
    } catch (e: Throwable) {
        // A throw from the first run completes the coroutine exceptionally instead of escaping to
        // the caller.
        cont.resumeWithException(e)
        return
    }
    // On suspension the block resumes cont itself later, so only a direct result is delivered
    // here.
    if (firstResult !== COROUTINE_SUSPENDED) {
        cont.resume(firstResult)
    }
}

/**
 * Runs [block] in the caller's thread and tries to complete [completion] with its result.
 * Returns [COROUTINE_SUSPENDED] while the block or the children of [completion] are still running.
 */
internal fun runAndAwait(
    completion: ScopeCoroutine<Any?>,
    receiver: Any?,
    block: suspend (Any?) -> Any?,
): Any? {
    val initialResult = try {
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (ex: Throwable) {
        CompletedExceptionally(ex)
    }
    if (initialResult === COROUTINE_SUSPENDED)
        return COROUTINE_SUSPENDED
    // PENDING means completion still waits on its children, so the caller suspends instead of
    // getting a value.
    val processedResult = completion.makeCompletingOnce(initialResult)
    if (processedResult === COMPLETING_WAITING_CHILDREN)
        return COROUTINE_SUSPENDED
    // A failed outcome is rethrown in the caller rather than returned.
    if (processedResult is CompletedExceptionally)
        throw processedResult.cause
    return processedResult.unboxState()
}
