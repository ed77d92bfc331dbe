/*
 * Closes a possibly null resource. When a cause is given, a close failure is attached to it as
 * suppressed instead of being thrown.
 */
package app.io

import java.io.Closeable

fun Closeable?.closeFinally(cause: Throwable?) = when {
  this == null -> {
  }
  cause == null -> close()
  else -> try {
    close()
  } catch (closeException: Throwable) {
    cause.addSuppressed(closeException)
  }
}
