package unnamed

/*
 * Names that bundled-library pieces in this package give to types the app already holds under
 * another name (see the README's list of library fragments).
 */

/**
 * The start-up library's task (StartupSortStore, the dispatch and cache messages): the app's
 * start-up step [AppInitializer] stands for it.
 */
typealias StartupTask<T> = AppInitializer<T>

/** The DI library's scope (ScopedLogger): the app's container scope [InjectionScope]. */
typealias Scope = InjectionScope

/** The window queue's task (CallbackSuspendLambda): the queue's window [WindowTaskManager.Window2]. */
typealias WindowTask = WindowTaskManager.Window2
