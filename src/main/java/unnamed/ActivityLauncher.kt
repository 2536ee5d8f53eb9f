package unnamed

import android.app.Activity
import android.content.Intent
import com.solneto.exceleditor.App

object ActivityLauncher {

    /** Opens [cls] from the top live activity, else from the application in a new task. */
    fun start(cls: Class<out Activity>) {
        val from = ActivityStack.instance.getActivities().lastOrNull() ?: App.context
        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; an activity needs
        // none.
        from.startActivity(Intent(from, cls).addFlags(if (from is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
