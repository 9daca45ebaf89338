package unnamed

/**
 * What a pull-to-refresh layout tells its owner: a refresh was pulled, or more items are wanted.
 */
interface OnRefreshListener {
    fun refresh()

    fun loadMore()
}
