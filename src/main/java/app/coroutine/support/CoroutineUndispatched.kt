/*
 * Starts suspend blocks directly in the caller's thread without dispatching, so they run until
 * their first suspension before the call returns. The first two functions report the outcome to a
 * completion continuation: a thrown exception or an immediate value goes to resumeWith, while a
 * block that suspends resumes the completion later by itself. The OrReturn variants instead drive
 * a ScopeCoroutine and return the block's value, return COROUTINE_SUSPENDED while the block or the
 * scope's children are still running, or throw the failure cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

internal fun <T> (suspend (() -> T)).startCoroutineUndispatched(
    completion: Continuation<T>
) {
    // The continuation returned by the debug probe receives every later resume, so the probe sees
    // how the coroutine ends.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        // runs the block in the caller's thread with the completion's thread context installed
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // COROUTINE_SUSPENDED means the block parked itself and will resume actualCompletion on its
    // own, so resuming here as well would complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

internal fun <R, T> (suspend (R.() -> T)).startCoroutineUndispatched(
    receiver: R, completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

internal fun <T, R> (suspend R.() -> T).startUndispatchedOrReturn(
    scope: ScopeCoroutine<T>, receiver: R
): Any? {
    // An exception from the block becomes a CompletedExceptionally state, so it goes through
    // makeCompletingOnce like a normal result and the scope records the failure before anything is
    // rethrown.
    val result = try {
        startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (t: Throwable) {
        CompletedExceptionally(t)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = scope.makeCompletingOnce(result)
    // the scope still waits for its children
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

internal fun <T, R> (suspend R.() -> T).startUndispatchedOrReturnIgnoreException(
    scope: ScopeCoroutine<T>, receiver: R
): Any? {
    val result = try {
        startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (t: Throwable) {
        CompletedExceptionally(t)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = scope.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val exception = state.cause
        // a timeout raised by this scope itself is not rethrown; the block's own result is returned
        if (exception !is TimeoutCancellationException || exception.coroutine !== scope)
            throw exception
        // Here the scope timed out by itself: if the block had thrown, that exception is rethrown;
        // otherwise the block's raw result is returned instead of the scope's state.
        if (result is CompletedExceptionally) throw result.cause
        return result
    }
    return state.unboxState()
}
