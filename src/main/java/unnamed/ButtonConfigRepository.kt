package unnamed

/** The Mine and message-centre view models' repository (queryMineInfo): MineRepository under the name they use. */
typealias ButtonConfigRepository = MineRepository
