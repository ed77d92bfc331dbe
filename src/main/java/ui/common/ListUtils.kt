/*
 * Removes only the first element the predicate matches and reports whether one was removed.
 */
package ui.common

import java.util.ArrayList

inline fun <T> ArrayList<T>.removeFirstMatching(predicate: (T) -> Boolean): Boolean {
    val item = this.find(predicate)
    if (item != null) {
        this.remove(item)
        return true
    }
    return false
}
