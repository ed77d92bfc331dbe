/*
 * Producer helpers: c builds a channel with b, wraps it in a q_2 coroutine that it starts on
 * block, and returns it as t_2; d calls c with default options. Inside the producer, a suspends
 * until the handler it registers through x fires, then runs block.
 */
@file:JvmName("p_2")

package h6

import f6.d
import f6.h0_2
import f6.j0_2
import f6.p1_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

suspend fun r_2<*>.a(block: () -> Unit = {}) {
    // Compares the context element under p1_2 with this scope by identity, so a only works from
    // the producer's own coroutine.
    if (coroutineContext[p1_2] !== this) {
        error("awaitClose() can only be invoked from the producer context")
    }
    try {
        suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
            val cont = f6.k_2<Unit>(uCont.intercepted(), 1)
            cont.A()
            // resumed by the handler registered on the channel
            x { _ ->
                cont.resume(Unit)
            }
            cont.x()
        }
    } catch (e: Throwable) {
        block()
        throw e
    }
    block()
}

fun <E> h0_2.c(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: a_2 = a_2.SUSPEND,
    start: j0_2 = j0_2.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend r_2<E>.() -> Unit
): t_2<E> {
    val channel = b<E>(capacity, onBufferOverflow)
    val newContext = d(context)
    val coroutine = q_2(newContext, channel)
    if (onCompletion != null) coroutine.L(onCompletion)
    coroutine.P0(start, coroutine, block)
    return coroutine
}

fun <E> h0_2.d(
    context: CoroutineContext,
    capacity: Int,
    block: suspend r_2<E>.() -> Unit
): t_2<E> = c(context, capacity, a_2.SUSPEND, j0_2.DEFAULT, null, block)
