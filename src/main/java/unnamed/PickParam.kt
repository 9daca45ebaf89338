package unnamed

/** Options of a media pick flow; PickFragment takes one and reads nothing from it. */
class PickParam
