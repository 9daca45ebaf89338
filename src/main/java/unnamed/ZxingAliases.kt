package unnamed

/** Short names of the QR scan's decoding classes, pointed at the classes that hold them. */
typealias ez0 = AdaptiveBinarizer
