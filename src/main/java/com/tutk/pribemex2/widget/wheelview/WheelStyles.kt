/*
 * Source-retained annotation whose companion, named defaults, holds mutable Ints zero to two.
 */
package com.tutk.pribemex2.widget.wheelview

@Retention(AnnotationRetention.SOURCE)
annotation class WheelStyles {

    companion object defaults {
        var zero: Int = 0
        var one: Int = 1
        var two: Int = 2
    }
}
