/*
 * Declared as a fun interface, so a lambda can implement it; result may be null.
 */
package app.obvotia.callback

fun interface ResultListener {
    fun result(taskType: Int, taskId: Long, result: String?)
}
