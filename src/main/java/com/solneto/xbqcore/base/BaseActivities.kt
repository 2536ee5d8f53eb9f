package com.solneto.xbqcore.base

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import unnamed.StatusBarHelper

/** Shows the data-bound [layout] under an immersive status bar; on EventBus while alive if [useEventBus]. */
open class ImmersionActivity<B : ViewDataBinding>(private val layout: Int, private val useEventBus: Boolean) :
    AppCompatActivity() {

    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so subclasses may read it only after super.onCreate.
        binding = DataBindingUtil.setContentView(this, layout)
        StatusBarHelper.with(this).init()
        // Registered last, after binding exists; in onDestroy it is unregistered first.
        if (useEventBus) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        if (useEventBus) EventBus.getDefault().unregister(this)
        // Drops this activity's helper from the shared map, which otherwise keeps holding the
        // activity.
        StatusBarHelper.with(this).destroy()
        super.onDestroy()
    }

    /** Shows [fragment] in [containerId], added on its first show, and hides the others. */
    fun showFragment(containerId: Int, fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Compared by identity, so only this instance stays visible.
        supportFragmentManager.fragments.forEach { if (it !== fragment) transaction.hide(it) }
        if (!fragment.isAdded) transaction.add(containerId, fragment)
        transaction.show(fragment).commit()
    }
}

/** An [ImmersionActivity] that hides the status bar too. */
open class FullScreenActivity<B : ViewDataBinding>(layout: Int) : ImmersionActivity<B>(layout, false) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be added before super.onCreate sets the content.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
    }
}
