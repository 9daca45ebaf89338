package unnamed

/** The GRS service keys under the name the research, RN and help code use. */
typealias ConfigScope = ApmVendor
