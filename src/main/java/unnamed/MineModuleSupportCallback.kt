package unnamed

/** The Mine module's service kept by the help SDK for its jumps back into the app. */
class MineModuleSupportCallback(val service: MineModuleServiceImpl)
