/*
 * Carries an int value together with an int threshold.
 */
package app.protocol

class IntPair(
    val `value`: Int,
    val threshold: Int
)
