/*
 * Finds every generated binding class by listing the compiled class directory and inflates each
 * final one through its static inflate method. Each public field must then be non-null. All
 * failures are collected and reported in a single assertion message.
 */
package com.jalrolix.mocha.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every view binding of the app inflates its own layout and finds each view that it binds. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayoutWithAllItsViews() throws Exception {
        // The path is relative to the working directory of the test run. list returns null when
        // the directory is absent, and the next line turns that into a failure.
        String[] names = new File("target/classes/com/jalrolix/mocha/app/databinding").list();
        assertNotNull(names);
        // Sorting gives the failure list a stable order between runs.
        Arrays.sort(names);
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String name : names) {
            if (!name.endsWith("Binding.class")) continue;
            Class<?> type = Class.forName("com.jalrolix.mocha.app.databinding." + name.replace(".class", ""));
            if (!Modifier.isFinal(type.getModifiers())) continue; // data bindings: DataBindingLayoutsTest
            try {
                ViewGroup parent = new FrameLayout(inflater.getContext());
                ViewBinding binding;
                try {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException merge) {
                    binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, parent);
                }
                assertNotNull(binding.getRoot());
                for (Field field : type.getFields()) {
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
                checked++;
            } catch (Throwable e) {
                // Reflection wraps exceptions thrown inside inflate, so the cause is recorded when
                // there is one.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(name + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // This lower bound fails the test when the listing found too few bindings, so a wrong or
        // empty directory cannot pass with nothing checked.
        assertTrue("bindings checked: " + checked, checked > 160);
    }
}
