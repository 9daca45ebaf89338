package unnamed

// Other names under which callers use ResourceUtils (strings and dimensions of the app context).
typealias ResourceUtil = ResourceUtils

typealias ResourceHelper = ResourceUtils

typealias AppStrings = ResourceUtils
