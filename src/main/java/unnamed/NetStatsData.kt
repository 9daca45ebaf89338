package unnamed

/**
 * The network data state NetworkStats keeps beside its net type.
 */
class NetStatsData
