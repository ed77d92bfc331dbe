/*
 * Forwards d(node, index) to continuation a, which must be set first.
 */
package h6

import f6.r2_2
import k6.d0_2

class s_2<E>() : r2_2 {
    @JvmField
    var a: f6.k_2<h_2<out E>>? = null
    override fun d(node: d0_2<*>, index: Int) {
        a!!.d(node, index)
    }
}
