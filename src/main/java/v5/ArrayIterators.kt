/*
 * Returns a new ArrayIterator positioned at the array's first element.
 */
package v5

public fun <T> a(array: Array<out T>): Iterator<T> = ArrayIterator(array)
