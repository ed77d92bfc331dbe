/*
 * Wraps one int value in an object.
 */
package app.protocol

class IntValue(
    val `value`: Int
)
