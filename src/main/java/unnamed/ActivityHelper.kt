package unnamed

/** The safe activity/receiver helpers under the name their callers use. */
typealias ActivityHelper = DnsCacheHelper
