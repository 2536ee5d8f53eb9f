/*
 * Shows the splash screen and makes sure the privacy agreement has been accepted before moving on.
 * On creation it sets the title to the channel name. It then either reports acceptance at once,
 * when the stored first-boot flag is set, or builds a non-cancellable dialog whose agree and
 * reject buttons report through PrivacyChoiceListener. The dialog is kept in the shared
 * YouMengUtil.privacyDialog field, which stops a second dialog from being built and is cleared on
 * dismissal and in onDestroy. showNextPage chooses between the intro and the main screen from a
 * preference flag and finishes this activity.
 */
package com.solneto.exceleditor

import android.app.AlertDialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dxjy.exceledit.R
import com.solneto.exceleditor.databinding.ActivityWelcomeBinding
import com.solneto.xbqcore.base.FullScreenActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActivityLauncher
import unnamed.AgreeClickListener
import unnamed.AppPrefs
import unnamed.PrivacyPolicySpan
import unnamed.RejectClickListener
import unnamed.UserAgreementSpan
import unnamed.YouMengUtil

class WelcomeActivity : FullScreenActivity<ActivityWelcomeBinding>(R.layout.activity_welcome) {

    private val viewModel: WelcomeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.text = YouMengUtil.getChannelName()

        // 0: agree, 1: reject
        val agreeChoice = PrivacyChoiceListener(0, this)
        // The two listeners differ only in the choice code. The agree instance serves both the
        // immediate path and the dialog button.
        val rejectChoice = PrivacyChoiceListener(1, this)

        //隐私协议-是否同意
        if (YouMengUtil.privacyDialog == null) { //隐私协议弹窗
            // Runs only when no dialog is held in the shared field, so a dialog that is still up
            // is never duplicated. The flag defaults to false, so on a fresh install the dialog
            // branch runs.
            if (AppPrefs.getInstance().prefs.getBoolean("is_show_privacy_policy_on_first_boot", false)) {
                agreeChoice.onChosen() //已经在首次开启应用的时候显示并同意过了隐私协议。
            } else {
                val dialogView =
                    LayoutInflater.from(this).inflate(R.layout.dlg_privacy_agreement, null)
                // setCancelable(false) means Back and taps outside cannot close the dialog, so the
                // user has to press agree or reject.
                YouMengUtil.privacyDialog = AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create()
                // Clearing the shared field on dismissal lets a later onCreate build a fresh
                // dialog.
                YouMengUtil.privacyDialog?.setOnDismissListener {
                    YouMengUtil.privacyDialog = null
                }
                val btnAgree = dialogView.findViewById<Button>(R.id.btnAgree)
                val btnReject = dialogView.findViewById<View>(R.id.btnReject)
                val tvContent = dialogView.findViewById<TextView>(R.id.tvContent)
                // The resource text uses APP_NAME as a placeholder. It is replaced with the
                // channel name so the text matches the title shown on screen.
                val protocolContent = getString(R.string.user_agreement_privacy_content)
                    .replace("APP_NAME", YouMengUtil.getChannelName())
                val span = SpannableString(protocolContent)
                val userAgreement = UserAgreementSpan()
                val privacyPolicy = PrivacyPolicySpan()

                val strPP = "《隐私政策》"
                val strUA = "《用户协议》"
                // Both bracketed titles must appear in the final text. indexOf returns -1 when one
                // is missing, and setSpan rejects a negative start.
                val ppStartIndex = protocolContent.indexOf(strPP)
                val uaStartIndex = protocolContent.indexOf(strUA)
                span.setSpan(privacyPolicy, ppStartIndex, ppStartIndex + strPP.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                span.setSpan(userAgreement, uaStartIndex, uaStartIndex + strUA.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                tvContent.text = span
                // Without LinkMovementMethod, taps on clickable spans in tvContent would not reach
                // them.
                tvContent.movementMethod = LinkMovementMethod.getInstance()
                btnAgree.setOnClickListener(AgreeClickListener(agreeChoice))
                btnReject.setOnClickListener(RejectClickListener(rejectChoice))
                YouMengUtil.privacyDialog?.show()
            }
        }
    }

    override fun onDestroy() {
        // The listener is removed first and the field is then cleared directly, so the shared
        // reference does not outlive this activity whether or not dismiss fires the listener.
        YouMengUtil.privacyDialog?.setOnDismissListener(null)
        YouMengUtil.privacyDialog?.dismiss()
        YouMengUtil.privacyDialog = null
        super.onDestroy()
    }

    companion object {
        const val defaultState = 0
    }

    fun showNextPage() {
        // On the first call the flag is written before the intro opens, so later calls go straight
        // to MainActivity. apply saves the flag asynchronously.
        if (!AppPrefs.getInstance().prefs.getBoolean("app_intro_showed", false)) {
            AppPrefs.getInstance().prefs.edit().putBoolean("app_intro_showed", true).apply()
            ActivityLauncher.start(AppIntroActivity::class.java)
        } else {
            ActivityLauncher.start(MainActivity::class.java)
        }
        // Finishing in both branches keeps the welcome screen off the back stack.
        finish()
    }

}
