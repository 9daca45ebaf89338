/*
 * An AsyncTimeout callback that closes the socket when the timer fires, so blocked I/O on it
 * fails, and reports the timeout as SocketTimeoutException("timeout") with any cause attached.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import unnamed.CommonExtensions.isSockNameFailure

internal class SocketTimeout(val socket: Socket) : AsyncTimeout() {

  override fun newTimeoutException(cause: IOException?): IOException {
    val ioe = SocketTimeoutException("timeout")
    if (cause != null) {
      ioe.initCause(cause)
    }
    return ioe
  }

  override fun timedOut() {
    val socket = this.socket
    try {
      // An Exception from close is only logged, so timedOut itself does not fail on it.
      socket.close()
    } catch (e: Exception) {
      LoggerHolder.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
    } catch (e: AssertionError) {
      // 其他 AssertionError 照常抛出
      if (!isSockNameFailure(e)) throw e
      LoggerHolder.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
    }
  }
}
