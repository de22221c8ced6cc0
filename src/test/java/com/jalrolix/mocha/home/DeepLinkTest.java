package com.jalrolix.mocha.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.activity.SettingActivity;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.fragment.SCHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void appLinksGoToTheHomeScreenOthersOpenNothing() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        DeepLinkHelper links = DeepLinkHelper.getInstance();

        assertFalse(links.openSchemaLink(settings, "mytel://nowhere"));
        assertFalse("no news screen in the app", links.openSchemaLink(settings, "mytel://home/news"));
        assertFalse(links.openSchemaLink(settings, "mocha://nowhere?ref=x"));
        assertFalse(links.openSchemaLink(settings, "https://example.org/page"));
        assertFalse(links.openSchemaLink(settings, ""));
        // Robolectric keeps every started intent until it is read. A null here, after all five
        // calls, shows none of them started anything.
        assertNull(Shadows.shadowOf(settings).getNextStartedActivity());

        assertTrue(links.openSchemaLink(settings, "mytel://home/selfcare"));
        Intent started = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries the link unchanged as its data, for HomeActivity to pick its
        // tab from.
        assertEquals("mytel://home/selfcare", started.getDataString());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(links.openSchemaLink(home, "mytel://home"));
        assertNull("the home screen switches its own tab", Shadows.shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aMytelLinkFromOutsideOpensTheHomeScreenAtItsTabAndTheAppDeclaresThePermissionsItAsks() throws Exception {
        android.content.pm.PackageManager pm = ApplicationController.self().getPackageManager();
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("mytel://home/selfcare")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Flag 0 resolves through the manifest's intent filters, so this fails if HomeActivity
        // does not declare the mytel scheme as browsable.
        android.content.pm.ResolveInfo found = pm.resolveActivity(view, 0);
        assertEquals(HomeActivity.class.getName(), found.activityInfo.name);
        // The resolved package and class make the intent explicit, so buildActivity starts exactly
        // the activity the filter chose, with the link still attached.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, view.setClassName(found.activityInfo.packageName, found.activityInfo.name)).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof SCHomeFragment);

        // requestedPermissions holds the manifest's uses-permission entries.
        java.util.List<String> declared = java.util.Arrays.asList(pm.getPackageInfo(ApplicationController.self().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        for (String asked : new String[]{"ACCESS_COARSE_LOCATION", "ACCESS_FINE_LOCATION", "READ_CONTACTS", "WRITE_CONTACTS", "READ_EXTERNAL_STORAGE", "WRITE_EXTERNAL_STORAGE", "READ_MEDIA_IMAGES",
                "READ_MEDIA_VIDEO", "READ_MEDIA_AUDIO", "READ_MEDIA_VISUAL_USER_SELECTED", "READ_PHONE_STATE", "READ_PHONE_NUMBERS", "RECORD_AUDIO", "POST_NOTIFICATIONS"}) {
            // The short name is the failure message, so a failing run shows which permission is
            // missing.
            assertTrue(asked, declared.contains("android.permission." + asked));
        }
    }
}
