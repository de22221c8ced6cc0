/*
 * Checks under Robolectric that the manifest's application is ApplicationController and that its
 * injected fields are set. It then checks that the launcher intent opens HomeActivity with its
 * container view inflated.
 */
package com.jalrolix.mocha.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalrolix.mocha.activity.HomeActivity;
import com.telsalor.apptool.BaseAdsApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestStartsApplicationControllerThenLauncherOpensHome() {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        // Both static accessors must return this same instance, so code that reaches the app
        // through either one sees one object.
        assertSame(app, ApplicationController.self());
        assertSame(app, BaseAdsApp.getInstance());
        assertNotNull("listenerUtils injected", app.listenerUtils);
        assertNotNull("logApi injected", app.logApi);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // Idling the main looper runs work posted during setup before the container is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.findViewById(R.id.home_container));
    }
}
