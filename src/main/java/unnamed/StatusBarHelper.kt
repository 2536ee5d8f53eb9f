/*
 * Makes the status bar transparent with content laid out beneath it. One helper per activity is
 * kept in a static map, which with fills and destroy empties.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View

/** A transparent status bar over the content; one helper an activity. */
class StatusBarHelper private constructor(private val activity: Activity) {

    fun init() {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    fun destroy() {
        helpers.remove(activity)
    }

    companion object {
        private val helpers = HashMap<Activity, StatusBarHelper>()

        /**
         * The map holds on to the activity until destroy runs, so every with needs a matching
         * destroy.
         */
        fun with(activity: Activity) = helpers.getOrPut(activity) { StatusBarHelper(activity) }
    }
}
