/*
 * Consumer view returned by c: elements come through an iterator or a ChannelResult select clause,
 * and e cancels with a cause.
 */
package h6

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.selects.SelectClause1

interface t_2<E> {
    fun b() : SelectClause1<ChannelResult<E>>

    fun e(cause : CancellationException)

    fun iterator() : ChannelIterator<E>
}
