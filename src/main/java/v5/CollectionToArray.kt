package v5

/**
 * One shared zero-length array is returned for every empty collection.
 */
private val EMPTY = arrayOfNulls<Any?>(0)

public // See j.u.Collection.toArray
fun toArray(collection: Collection<*>): Array<Any?> {
    // Estimate size of array; be prepared to see more or fewer elements
    val size = collection.size
    if (size != 0) {
        val it = collection.iterator()
        if (it.hasNext()) {
            var r = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                r[i++] = it.next()
                if (i >= r.size) {
                    if (!it.hasNext()) return r
                    // increment the capacity by 50%, capped just below Int.MAX_VALUE
                    var newCap = (i * 3 + 1) ushr 1
                    // Example: i = 10 gives newCap 15. When i * 3 + 1 exceeds 32 unsigned bits,
                    // newCap wraps to i or below, so the cap applies.
                    if (newCap <= i) {
                        // Already at the cap, so no larger array can be allocated.
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newCap = Int.MAX_VALUE - 2
                    }
                    r = r.copyOf(newCap)
                } else if (!it.hasNext()) { // fewer elements than expected
                    // The collection shrank while being iterated; trim to the elements actually
                    // read.
                    return r.copyOf(i)
                }
            }
        }
    }
    // Reached when size is 0 or the iterator yields nothing.
    return EMPTY
}

public fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    // Estimate size of array; be prepared to see more or fewer elements
    val size = collection.size
    if (size != 0) {
        val iter = collection.iterator()
        if (iter.hasNext()) {
            // The caller's array is reused only when it can hold the estimated size.
            var result = if (size <= array.size) {
                array
            } else {
                // new array of the same component type as the given one
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }

            var i = 0
            while (true) {
                result[i++] = iter.next()
                if (i >= result.size) {
                    if (!iter.hasNext()) return result
                    // increment the capacity by 50%, capped just below Int.MAX_VALUE
                    var newCap = (i * 3 + 1) ushr 1
                    if (newCap <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newCap = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newCap)
                } else if (!iter.hasNext()) {
                    // In the case of toArray the end of the array should be null
                    if (result === array) {
                        // A null after the last element marks where the collection's elements end
                        // in the caller's array.
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
                }
            }
        }
    }
    // With no elements, a null in slot 0 signals the empty result.
    if (array.isNotEmpty()) array[0] = null
    return array
}
