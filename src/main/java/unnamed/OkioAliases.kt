package unnamed

/** The okio fragments' Buffer and Buffer2 are one buffer. */
typealias Buffer = Buffer2
