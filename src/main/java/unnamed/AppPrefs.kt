/*
 * Opens the private app_prefs preferences; each getInstance call makes a new wrapper over them.
 */
package unnamed

import android.content.Context
import com.solneto.exceleditor.App

class AppPrefs private constructor() {

    val prefs = App.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)!!

    companion object {
        fun getInstance() = AppPrefs()
    }
}
