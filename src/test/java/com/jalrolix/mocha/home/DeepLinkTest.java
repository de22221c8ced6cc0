package com.jalrolix.mocha.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.activity.SettingActivity;
import com.jalrolix.mocha.helper.DeepLinkHelper;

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
        assertNull(Shadows.shadowOf(settings).getNextStartedActivity());

        assertTrue(links.openSchemaLink(settings, "mytel://home/selfcare"));
        Intent started = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("mytel://home/selfcare", started.getDataString());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(links.openSchemaLink(home, "mytel://home"));
        assertNull("the home screen switches its own tab", Shadows.shadowOf(home).getNextStartedActivity());
    }
}
