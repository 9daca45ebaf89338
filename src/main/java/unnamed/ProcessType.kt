package unnamed

/** Kind of the process a log line comes from (ProcessInfoUtil.getProcessTag). */
enum class ProcessType {
    MAIN, DaemonService, OTHER
}
