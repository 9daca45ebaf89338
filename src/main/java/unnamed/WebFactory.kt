package unnamed

/** The member card's web-page hook; SdkConfig holds one when a host supplies it. */
interface WebFactory
