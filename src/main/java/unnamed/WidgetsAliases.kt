package unnamed

// Other names under which the share code uses existing helpers.
typealias NetworkErrorToast = NetworkErrorToastTask

typealias CommonLibrary = ResourceUtils
