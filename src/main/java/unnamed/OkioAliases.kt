package unnamed

/** The okio fragments' Timeout is okio's own; Buffer and Buffer2 are one buffer. */
typealias Timeout = okio.Timeout

typealias Buffer = Buffer2
