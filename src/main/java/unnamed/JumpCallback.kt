package unnamed

/** Called back with the click type once a jump target is known (member card items, support config). */
interface JumpCallback {
    fun onJump(clickType: Int)
}
