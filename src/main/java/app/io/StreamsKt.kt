/*
 * Byte-stream helpers that copy until read returns -1. Neither one closes the streams it uses.
 */
package app.io

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
  var bytesCopied: Long = 0
  val buffer = ByteArray(bufferSize)
  var bytes = read(buffer)
  while (bytes >= 0) {
    out.write(buffer, 0, bytes)
    // The count is a Long, so copies past Int.MAX_VALUE bytes do not overflow.
    bytesCopied += bytes
    bytes = read(buffer)
  }
  return bytesCopied
}

fun InputStream.readBytes(): ByteArray {
  // The start capacity is the larger of DEFAULT_BUFFER_SIZE and available(), which is only a hint;
  // the buffer grows beyond it as needed.
  val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, this.available()))
  copyTo(buffer)
  return buffer.toByteArray()
}
