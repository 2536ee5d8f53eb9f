/*
 * Hosts the four bottom-navigation tabs, the double-press exit and the notice for a login on
 * another device. Each tab's fragment is built lazily the first time its item is chosen and is
 * then reused. onCreate wires the navigation listener and selects the home item, which shows the
 * first fragment. Back presses are timed against a stored timestamp: one press shows a hint, and a
 * second press within 500 ms shuts the whole app down. An EventBus subscriber shows a dialog when
 * a login from another device is reported.
 */
package com.solneto.exceleditor

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import com.dxjy.exceledit.R
import com.solneto.exceleditor.bean.event.LoginInOtherDeviceEvent
import com.solneto.exceleditor.databinding.ActivityMainBinding
import com.solneto.exceleditor.ui.HomeFragment
import com.solneto.exceleditor.ui.MineFragment
import com.solneto.exceleditor.ui.VideoCourseFragment
import com.solneto.xbqcore.base.ImmersionActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.HomeFragmentCallback
import unnamed.TemplateFragment
import unnamed.ToastHelper

class MainActivity : ImmersionActivity<ActivityMainBinding>(R.layout.activity_main, true) {

    /**
     * The callback is given this activity once, when the fragment is first created, not on every
     * tab switch.
     */
    private val homeFragment by lazy {
        HomeFragment().apply { callback = HomeFragmentCallback(this@MainActivity) }
    }
    private val videoCourseFragment by lazy { VideoCourseFragment() }
    private val mineFragment by lazy { MineFragment() }
    private val templateFragment by lazy { TemplateFragment() }
    /**
     * Starts 6000 ms in the past, so the first back press can never fall inside the 500 ms window.
     * It always shows the hint instead of exiting.
     */
    private var lastBackPressTime = System.currentTimeMillis() -6000

    /**
     * super.onBackPressed is never called, so Back never pops fragments or closes the activity the
     * usual way. It only shows the hint or exits.
     */
    override fun onBackPressed() {
        Log.d("time","time:${System.currentTimeMillis()}")
        if (System.currentTimeMillis() - lastBackPressTime < 500) {  //500毫秒内第二次点击，就理解为退出。不用管第一次的返回逻辑。
            Log.d("time","finished.")
            finishAffinity()
            // Finishes every activity that the stack helper tracks, with transitions switched off,
            // before System.exit(0) ends the process.
            for (ac in ActivityStack.instance.getActivities()){
                 ac.finish()
                ac.overridePendingTransition(0, 0)
            }
            System.exit(0)
        } else {
            lastBackPressTime = System.currentTimeMillis()
            ToastHelper.show(R.string.double_press_back_will_quit_app)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every item id, including unknown ones, maps to a fragment. Returning true marks the
        // tapped item as selected.
        binding.nav.setOnNavigationItemSelectedListener {
            when(it.itemId) {
                R.id.action_home -> showFragment(R.id.fragment, homeFragment)
                R.id.action_mine -> showFragment(R.id.fragment, mineFragment)
                R.id.action_videocourse -> showFragment(R.id.fragment, videoCourseFragment)
                R.id.action_template -> showFragment(R.id.fragment, templateFragment)
                else -> showFragment(R.id.fragment, homeFragment)
            }
            true
        }
        // Setting the selected id fires the listener above, and that is how the home fragment is
        // first shown.
        binding.nav.selectedItemId = R.id.action_home
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginInOtherDevice(event: LoginInOtherDeviceEvent) {
        AlertDialog.Builder(this)
                .setMessage(R.string.tips_login_in_other_device)
                .setPositiveButton(R.string.i_know) { dialog, _ -> dialog.dismiss() }
                .show()
    }

}
