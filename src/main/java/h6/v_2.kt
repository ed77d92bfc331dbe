/*
 * Wraps an r2_2 in a, printed by toString as WaiterEB(a).
 */
package h6

import f6.r2_2

class v_2(
    @JvmField
    val a: r2_2,
) {
    override fun toString(): String {
        return "WaiterEB($a)"
    }
}
