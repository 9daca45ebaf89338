package unnamed

/** The legacy (6.1.0) account database's DAO, as HnAccountOldDataBase_Impl registers it; no caller queries it. */
interface LegacyAccountDao
