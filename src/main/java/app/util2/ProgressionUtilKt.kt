/*
 * Computes the last value a stepped progression from start toward end actually reaches, using a
 * modulo that is never negative.
 */
package app.util2

fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return (a.mod(c) - b.mod(c)).mod(c)
}

fun differenceModuloLong(a: Long, b: Long, c: Long): Long {
    return (a.mod(c) - b.mod(c)).mod(c)
}
/**
 * For step 3 from 0 to 10, differenceModulo(10, 0, 3) is 1, so the last element is 9. If start
 * already meets or passes end, end is returned. A negative step mirrors this: from 10 down to 0 by
 * -3 gives 0 + 1 = 1.
 */
fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
    if (step > 0) {
        return if (start >= end) end else end - differenceModulo(
            end,
            start,
            step
        )
    }
    if (step < 0) {
        return if (start <= end) end else end + differenceModulo(
            start,
            end,
            -step
        )
    }
    throw IllegalArgumentException("Step is zero.")
}

fun getProgressionLastElementLong(start: Long, end: Long, step: Long): Long {
    if (step > 0) {
        return if (start >= end) end else end - differenceModuloLong(
            end, start, step
        )
    }
    if (step < 0) {
        return if (start <= end) end else end + differenceModuloLong(
            start, end, -step
        );
    }
    throw IllegalArgumentException("Step is zero.");
}

/**
 * rem keeps the sign of the dividend, so a negative remainder is shifted up by the divisor: -7 mod
 * 3 gives -1, then 2.
 */
infix fun Int.mod(divisor: Int) : Int {
    val result = rem(divisor)
    return if (result >= 0) result else result + divisor
}
infix fun Long.mod(other: Long): Long {
    val result = rem(other)
    return if (result >= 0) result else result + other
}
