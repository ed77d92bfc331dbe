/*
 * Holds an int value paired with an int threshold.
 */
package app.protocol

class IntTuple(
    val `value`: Int,
    val threshold: Int
)
