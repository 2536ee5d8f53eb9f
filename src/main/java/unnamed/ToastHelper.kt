/*
 * Shows a short toast from a string resource via the application context.
 */
package unnamed

import android.widget.Toast
import com.solneto.exceleditor.App

object ToastHelper {

    fun show(resId: Int) = Toast.makeText(App.context, resId, Toast.LENGTH_SHORT).show()
}
