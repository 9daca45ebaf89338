package unnamed

/** Holds the discover repository that a field's article pages are fetched through. */
class DiscoverLogic {
    val discoverRepository = lazy { DiscoverRepository() }
}
