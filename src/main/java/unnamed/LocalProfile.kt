package unnamed

/** The locally stored profile that CustomizationActivity types its (unused) field with: the stored account row. */
typealias LocalProfile = AccountEntity
