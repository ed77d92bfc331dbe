/*
 * Source-retained annotation whose companion, named defaults, holds six mutable Int values from
 * zero to five.
 */
package com.tutk.pribemex2.widget.wheelview

@Retention(AnnotationRetention.SOURCE)
annotation class WheelConstants {

    companion object defaults {
        var zero: Int = 0
        var one: Int = 1
        var two: Int = 2
        var three: Int = 3
        var four: Int = 4
        var five: Int = 5
    }
}
