package unnamed

/**
 * A labelled one-line form of a value for debug descriptions, e.g. "rawData=[1, 2]".
 */
fun Any?.customFormat(label: String): String = "$label=$this"
