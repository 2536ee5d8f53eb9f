/*
 * Tracks live activities in creation order. App registers the single instance for lifecycle
 * callbacks; created activities are appended and destroyed ones are removed.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The live activities, oldest first, fed by the Application's lifecycle callbacks. */
class ActivityStack private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = ArrayList<Activity>()

    /**
     * Returns a copy, so callers can iterate while activities come and go; the last element is the
     * newest.
     */
    fun getActivities() = activities.toList()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * Created eagerly; the private constructor allows no other instance.
         */
        val instance = ActivityStack()
    }
}
