// Stand-in for the xgaming SDK's application class (the SDK is served by no registry here): a
// DaggerApplication with an injector that provides no Android injections. The app's own
// ApplicationController replaces that injector with its own.
package com.jalrolix.xgaming

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import dagger.android.DaggerApplication_MembersInjector
import dagger.android.DispatchingAndroidInjector_Factory

open class App : DaggerApplication() {
    override fun onCreate() {
        instance = this
        super.onCreate()
    }

    companion object {
        /** The running application, set when it starts. */
        @JvmStatic
        lateinit var instance: App
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> = AndroidInjector { app ->
        DaggerApplication_MembersInjector.injectAndroidInjector(
            app, DispatchingAndroidInjector_Factory.newInstance(emptyMap(), emptyMap())
        )
    }
}
