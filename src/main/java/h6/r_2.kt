/*
 * A CoroutineScope that also accepts elements; c's block runs on it.
 */
package h6

import kotlinx.coroutines.CoroutineScope

interface r_2<in E> : CoroutineScope, u_2<E>
