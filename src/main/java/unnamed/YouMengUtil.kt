/*
 * Reads the channel and payment flags from the manifest's meta-data, holds the privacy dialog
 * shared between screens, and formats counts.
 */
package unnamed

import android.app.AlertDialog
import android.content.pm.PackageManager
import com.solneto.exceleditor.App
import java.util.Locale

object YouMengUtil {

    /**
     * A static field, so it outlives any activity; the tests clear it after each run.
     */
    var privacyDialog: AlertDialog? = null

    /**
     * Read afresh on every access.
     */
    private val metaData
        get() = App.context.packageManager
            .getApplicationInfo(App.context.packageName, PackageManager.GET_META_DATA).metaData

    /**
     * The !! throws if UMENG_CHANNEL is absent.
     */
    fun getChannelName(): String = metaData.getString("UMENG_CHANNEL")!!

    /**
     * Gives false when PAY_ENABLED is missing.
     */
    fun isPayEnabled() = metaData.getBoolean("PAY_ENABLED")

    /** From ten thousand up in 万 with one decimal: 123456 as 12.3万. */
    fun formatCount(count: Int) = if (count < 10000) "$count" else "%.1f万".format(Locale.US, count / 10000.0)
}
