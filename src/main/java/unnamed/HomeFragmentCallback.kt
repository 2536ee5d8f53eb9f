/*
 * Only holds an activity; HomeFragment keeps one as its callback.
 */
package unnamed

import android.app.Activity

class HomeFragmentCallback(val activity: Activity)
