/*
 * A first-in, first-out buffer of typed byte payloads: enqueue appends at the tail, and poll takes
 * the head or returns null when empty, with all three calls synchronized on the instance.
 */
package app.aldedex

import java.util.LinkedList

class IoCtrlQueue {
    private val queue = LinkedList<IoCtrlBuf>()

    @Synchronized
    fun poll(): IoCtrlBuf? {
        return if (queue.isEmpty()) null
        else queue.removeFirst()

    }

    @Synchronized
    fun enqueue(type: Int, data: ByteArray) {
        queue.addLast(IoCtrlBuf(type, data))
    }

    @Synchronized
    fun clear() {
        if (!queue.isEmpty()) {
            queue.clear()
        }
    }

    class IoCtrlBuf(var type: Int, var data: ByteArray)
}
