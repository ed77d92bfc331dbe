/*
 * Element-accepting side of r_2; a in p_2 registers its handler through x.
 */
package h6

interface u_2<in E> {
    fun c(cause: Throwable? = null): Boolean
    suspend fun j(element: E)
    fun l(element: E): Any?
    fun s(): Boolean
    fun x(handler: (cause: Throwable?) -> Unit)
}
