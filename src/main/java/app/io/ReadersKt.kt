/*
 * Character-stream helpers. copyTo reads and writes in chunks until read returns -1 and returns
 * the count; readText gathers everything into one String; lineSequence yields lines.
 */
package app.io

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
  var charsCopied: Long = 0
  val buffer = CharArray(bufferSize)
  var chars = read(buffer)
  while (chars >= 0) {
    out.write(buffer, 0, chars)
    charsCopied += chars
    chars = read(buffer)
  }
  return charsCopied
}

fun BufferedReader.lineSequence(): Sequence<String> {
  // constrainOnce makes a second iteration throw IllegalStateException, since the reader cannot be
  // rewound.
  return LineSequence(this).constrainOnce()
}

fun Reader.readText(): String {
  val buffer = StringWriter()
  copyTo(buffer)
  return buffer.toString()
}
