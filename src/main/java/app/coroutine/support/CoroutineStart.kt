/*
 * Helpers that start a coroutine by resuming its intercepted continuation through the cancellable
 * dispatch path, so the body runs on the context's dispatcher instead of inline. Each start
 * function catches any throwable raised while creating or dispatching and passes it to
 * resumeWithException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Both steps happen: the completion sees the failure, and the caller still gets the same exception
 * thrown back.
 */
internal fun Continuation<*>.resumeWithException(exception: Throwable) {
    resumeWith(Result.failure(exception))
    throw exception
}

internal fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (ex: Throwable) {
        completion.resumeWithException(ex)
    }
}

internal fun <T> (suspend () -> T).startCoroutineCancellable(
    completion: Continuation<T>
) {
    try {
        createCoroutineUnintercepted(completion).intercepted()
            .resumeCancellableWith(Result.success(Unit))
    } catch (ex: Throwable) {
        completion.resumeWithException(ex)
    }
}

/**
 * onCancellation is handed on to resumeCancellableWith; the other two overloads pass none.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (ex: Throwable) {
        completion.resumeWithException(ex)
    }
}
