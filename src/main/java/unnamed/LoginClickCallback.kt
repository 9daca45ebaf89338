package unnamed

import android.view.View

/** A member card click: each subclass overrides the hook of its own view (card, button or medal). */
abstract class LoginClickCallback : View.OnClickListener {
    override fun onClick(v: View?) {
        onLoginClick()
        onClicked()
        onMedalClick()
    }

    open fun onLoginClick() {}

    open fun onClicked() {}

    open fun onMedalClick() {}
}
