package unnamed

/** The member card's trace hook; SdkConfig holds one when a host supplies it. */
interface TraceCall
