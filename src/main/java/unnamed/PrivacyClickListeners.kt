/*
 * Click listeners for the privacy dialog's buttons. Both forward to their PrivacyChoiceListener,
 * whose choice alone decides agree or reject.
 */
package unnamed

import android.view.View
import com.solneto.exceleditor.PrivacyChoiceListener

class AgreeClickListener(private val choice: PrivacyChoiceListener) : View.OnClickListener {

    override fun onClick(v: View?) = choice.onChosen()
}

class RejectClickListener(private val choice: PrivacyChoiceListener) : View.OnClickListener {

    override fun onClick(v: View?) = choice.onChosen()
}
