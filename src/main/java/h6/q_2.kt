/*
 * Coroutine behind c's producer. On failure it passes the cause to Q0().c, and it reports through
 * a(context, cause) only if that returns false and handled is false; on success it calls Q0().c().
 */
package h6

import f6.a
import kotlin.coroutines.CoroutineContext

class q_2<E>(
    parentContext: CoroutineContext,
    channel: d_2<E>
) : e_2<E>(parentContext, channel, true, true), r_2<E> {

    override fun d(): Boolean = super.d()
    override fun N0(cause: Throwable, handled: Boolean) {
        if (!Q0().c(cause) && !handled) {
            a(context, cause)
        }
    }
    override fun O0(value: Unit) {
        Q0().c()
    }
}
