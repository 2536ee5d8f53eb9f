package unnamed

import android.app.AlertDialog
import android.text.style.ClickableSpan
import android.view.View
import com.dxjy.exceledit.R

/** A tappable title that shows its document's [text] in a dialog. */
open class DocumentSpan(private val text: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Built from the tapped view's context, as a dialog needs an activity context.
        AlertDialog.Builder(widget.context).setMessage(text).show()
    }
}

class PrivacyPolicySpan : DocumentSpan(R.string.privacy_policy)

class UserAgreementSpan : DocumentSpan(R.string.user_agreement)
