/*
 * Runs a four-page introduction built on the AppIntro library, then hands the user on to
 * MainActivity. onCreate sets up the status bar helper, picks the slide transition and adds the
 * slides in the order they will appear. onDestroy releases the same helper. The Done and Skip
 * callbacks both start MainActivity and finish this activity, so the intro does not stay on the
 * back stack either way.
 */
package com.solneto.exceleditor

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dxjy.exceledit.R
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import com.github.appintro.AppIntroPageTransformerType
import unnamed.ActivityLauncher
import unnamed.StatusBarHelper

class AppIntroActivity : AppIntro() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the destroy call in onDestroy, which must stay so that whatever this init
        // sets up for the activity is released again.
        StatusBarHelper.with(this).init()

        setTransformer(AppIntroPageTransformerType.SlideOver)
        // The three colours are read once and shared by all four slides, so the slides differ only
        // in title, description and image. Changing one of these colour resources restyles every
        // slide.
        val titleColor = resources.getColor(R.color.intro_titleColor)
        val descriptionColor = resources.getColor(R.color.intro_descriptionColor)
        val backgroundColor = resources.getColor(R.color.intro_backgroundColor)
        // Slides appear in the order they are added. Each takes its text from the numbered intro
        // string resources and its picture from the matching numbered drawable.
        addSlide(
                AppIntroFragment.newInstance(
                        title = resources.getString(R.string.intro1_title),
                        description = resources.getString(R.string.intro1_description),
                        imageDrawable = R.drawable.ic_intro1,
                        backgroundColor = backgroundColor,
                        titleColor = titleColor,
                        descriptionColor = descriptionColor,
                        backgroundDrawable = R.drawable.bg_mine_center
                )
        )
        addSlide(
                AppIntroFragment.newInstance(
                        title = resources.getString(R.string.intro2_title),
                        description = resources.getString(R.string.intro2_description),
                        imageDrawable = R.drawable.ic_intro2,
                        backgroundColor = backgroundColor,
                        titleColor = titleColor,
                        descriptionColor = descriptionColor,
                        backgroundDrawable = R.drawable.bg_mine_center
                )
        )
        addSlide(
                AppIntroFragment.newInstance(
                        title = resources.getString(R.string.intro3_title),
                        description = resources.getString(R.string.intro3_description),
                        imageDrawable = R.drawable.ic_intro3,
                        backgroundColor = backgroundColor,
                        titleColor = titleColor,
                        descriptionColor = descriptionColor,
                        backgroundDrawable = R.drawable.bg_mine_center
                )
        )
        addSlide(
                AppIntroFragment.newInstance(
                        title = resources.getString(R.string.intro4_title),
                        description = resources.getString(R.string.intro4_description),
                        imageDrawable = R.drawable.ic_intro4,
                        backgroundColor = backgroundColor,
                        titleColor = titleColor,
                        descriptionColor = descriptionColor,
                        backgroundDrawable = R.drawable.bg_mine_center
                )
        )
    }

    override fun onDestroy() {
        // Undoes the init from onCreate, and runs before super.onDestroy.
        StatusBarHelper.with(this).destroy()
        super.onDestroy()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        // super runs first so the library handles the Done press before this activity opens
        // MainActivity and closes itself.
        super.onDonePressed(currentFragment)
        // Do something when users tap on Done button.
        ActivityLauncher.start(MainActivity::class.java)
        // Finishing removes the intro from the back stack, so pressing Back in MainActivity does
        // not return here.
        finish()
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        // Skip takes the same route as Done, with the same result on the back stack.
        super.onSkipPressed(currentFragment)
        // Do something when users tap on Skip button.
        ActivityLauncher.start(MainActivity::class.java)
        finish()
    }

}
