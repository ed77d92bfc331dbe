/*
 * Reads lines lazily from a BufferedReader, holding one line ahead in hasNext so that next can
 * return it. After readLine returns null, the iterator stays finished.
 */
package app.io

import java.io.BufferedReader

class LineSequence(private val reader: BufferedReader) : Sequence<String> {
  override fun iterator(): Iterator<String> {
    return object : Iterator<String> {
      private var nextValue: String? = null
      private var done = false

      override fun next(): String {
        if (!hasNext()) {
          throw NoSuchElementException()
        }
        val value = nextValue
        nextValue = null
        return value!!
      }

      override fun hasNext(): Boolean {
        // Reads only when no line is held, so repeated hasNext calls do not skip lines.
        if (nextValue == null && !done) {
          nextValue = reader.readLine()
          if (nextValue == null) {
            done = true
          }
        }
        return nextValue != null
      }
    }
  }
}
