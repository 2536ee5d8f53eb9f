package unnamed

import java.util.Date

/**
 * spanToNow truncates toward zero: 36 hours with a day unit gives 1.
 */
object TimeSpanUtil {

    /** Whole units of [unitMillis] from [date] to now. */
    fun spanToNow(date: Date, unitMillis: Long) = ((System.currentTimeMillis() - date.time) / unitMillis).toInt()
}
