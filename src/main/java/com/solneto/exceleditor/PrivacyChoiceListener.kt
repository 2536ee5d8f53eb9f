package com.solneto.exceleditor

import unnamed.AppPrefs
import unnamed.YouMengUtil

/** The user's answer to the privacy dialog: 0 agrees and goes on, 1 rejects and leaves. */
class PrivacyChoiceListener(private val choice: Int, private val activity: WelcomeActivity) {

    fun onChosen() {
        // Dismissed on either answer, but the flag is saved only on agreeing.
        YouMengUtil.privacyDialog?.dismiss()
        if (choice == 0) {
            AppPrefs.getInstance().prefs.edit().putBoolean("is_show_privacy_policy_on_first_boot", true).apply()
            activity.showNextPage()
        } else {
            activity.finish()
        }
    }
}
