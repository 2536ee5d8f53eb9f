/*
 * Hands back Glide's request manager for the given context.
 */
package unnamed

import android.content.Context
import com.bumptech.glide.Glide

object ImageLoader {

    fun with(context: Context) = Glide.with(context)
}
