package h6

import java.util.concurrent.CancellationException

/**
 * Receiving side: elements come from b or iterator, and e cancels with a cause.
 */
interface t_2<E> {
    fun b() : n6.f_2<h_2<E>>

    fun e(cause : CancellationException)

    fun iterator() : f_2<E>
}
