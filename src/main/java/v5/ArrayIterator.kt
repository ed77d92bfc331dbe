/*
 * A read-only iterator that walks an array from index 0 upward.
 */
package v5

import java.util.NoSuchElementException
import kotlin.jvm.internal.markers.KMappedMarker

public class ArrayIterator<out T>(val array: Array<out T>) : Iterator<T>, KMappedMarker  {

    private var index = 0

    override public fun hasNext(): Boolean  {
        return index < array.size
    }

    /**
     * Past the end, index is stepped back so that repeated calls fail the same way, and the bounds
     * error is rethrown as NoSuchElementException.
     */
    override public fun next(): T = try {
        array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
        index--
        throw NoSuchElementException(e.message)
    }
    public fun remove(): Unit = throw UnsupportedOperationException("Operation is not supported for read-only collection")

}
