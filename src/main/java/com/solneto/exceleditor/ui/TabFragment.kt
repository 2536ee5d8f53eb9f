/*
 * Tab pages of the main screen. Each one builds a plain TextView in onCreateView showing its title
 * string, with no layout inflated.
 */
package com.solneto.exceleditor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dxjy.exceledit.R
import unnamed.HomeFragmentCallback

/** A tab of the main screen, showing the tab's [title]. */
open class TabFragment(private val title: Int) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(title) }
}

class HomeFragment : TabFragment(R.string.tab_home) {

    /**
     * Starts as null; the main-tab test expects it to be set once the main screen shows this tab.
     */
    var callback: HomeFragmentCallback? = null
}

class VideoCourseFragment : TabFragment(R.string.tab_video_course)

class MineFragment : TabFragment(R.string.tab_mine)
