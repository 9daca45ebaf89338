package unnamed

import okio.Source
import okio.buffer

/** okio's buffered source under this code's name (okio's interface is sealed: no class of our own). */
typealias BufferedSource2 = okio.BufferedSource

/** A buffered okio source over [source]. */
fun BufferedSource2(source: Source): BufferedSource2 = source.buffer()
