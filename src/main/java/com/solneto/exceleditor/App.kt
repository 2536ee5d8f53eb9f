/*
 * Sets up process-wide state in onCreate. It stores the application in context for code that has
 * no Context of its own, registers ActivityStack for every activity's lifecycle, and starts Koin
 * with a WelcomeViewModel factory.
 */
package com.solneto.exceleditor

import android.app.Application
import androidx.lifecycle.ViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import unnamed.ActivityStack
import unnamed.AppPrefs

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        registerActivityLifecycleCallbacks(ActivityStack.instance)
        startKoin {
            androidContext(this@App)
            modules(module { viewModel { WelcomeViewModel() } })
        }
    }

    /** The VIP state that a purchase saved; false until one did. */
    fun readVip() = AppPrefs.getInstance().prefs.getBoolean("is_vip", false)

    companion object {
        // Because this is lateinit, any read before onCreate has run throws.
        lateinit var context: App
    }
}

class WelcomeViewModel : ViewModel()
