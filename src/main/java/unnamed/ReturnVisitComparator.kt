package unnamed

/** Orders the follow-up-visit switches by study id, so the list keeps one order whatever answers first. */
class ReturnVisitComparator : Comparator<SettingSwitchEntity> {
    override fun compare(a: SettingSwitchEntity, b: SettingSwitchEntity): Int =
        (a.projectId ?: "").compareTo(b.projectId ?: "")
}

/** The same order for the list rebuilt after a switch changes. */
class ReturnVisitUpdateComparator : Comparator<SettingSwitchEntity> by ReturnVisitComparator()
