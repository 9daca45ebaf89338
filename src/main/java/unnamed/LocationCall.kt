package unnamed

/** The member card's location hook; SdkConfig holds one when a host supplies it. */
interface LocationCall
