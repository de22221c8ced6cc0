/*
 * Robolectric tests of the login pager: page 0 holds the password field and page 1 the link that
 * asks for an OTP. Each test gets a fresh adapter for region "MM" and one number. The adapter's
 * listener appends a short word to actions for each callback, so a test checks which callbacks
 * ran, and in what order, by comparing that list. The countdown test moves time forward through
 * the main looper's shadow instead of waiting in real time.
 */
package com.jalrolix.mocha.module.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.auth.ui.login_input_option.LoginOptionPageAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginOptionPageAdapterTest {
    /**
     * The adapter inflates its pages with this context, so the application is wrapped in an
     * AppCompat light theme first.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
    private final List<String> actions = new ArrayList<>();
    private final LoginOptionPageAdapter adapter = new LoginOptionPageAdapter(context, "MM", "09425123456");

    {
        // The instance initializer runs after the field initializers, so adapter already exists
        // here. Each callback only records its word.
        adapter.setListener(new LoginOptionPageAdapter.AdapterListener() {
            public void clickGoAction() { actions.add("go"); }
            public void forgotPassword() { actions.add("forgot"); }
            public void requestGetOTP() { actions.add("otp"); }
        });
    }

    @Test
    public void otpCanBeAskedAgainOnlyAfterTheMinute() {
        // Position 1 is the OTP page. The FrameLayout only serves as the container argument.
        View page = (View) adapter.instantiateItem(new FrameLayout(context), 1);
        TextView requestAgain = page.findViewById(R.id.tvRequestAgain);
        // A tap asks the listener for an OTP exactly once and disables the link at once, before
        // any countdown has started.
        requestAgain.performClick();
        assertEquals(List.of("otp"), actions);
        assertFalse(requestAgain.isEnabled());

        adapter.startResendOtpCountdown();
        // After 15.5 s of looper time, a 60 s countdown has 44.5 s left, and the label shows that
        // as 45s. The link stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15_500));
        assertEquals("Request OTP again 45s", requestAgain.getText().toString());
        assertFalse(requestAgain.isEnabled());
        // Another 46 s brings the total to 61.5 s, past the minute. The link is enabled again and
        // its label drops the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        assertTrue(requestAgain.isEnabled());
        assertEquals("Request OTP again", requestAgain.getText().toString());
    }

    @Test
    public void passwordIsSentByTheKeyboardOnlyWhenTyped() {
        // Restored before the page is built, so the page starts with remember-me off and a saved
        // password.
        adapter.restoreData(false, "saved-secret");
        View page = (View) adapter.instantiateItem(new FrameLayout(context), 0);
        TextView password = page.findViewById(R.id.edtPassword);
        // Remember-me off: the saved password is not filled in.
        assertEquals("", password.getText().toString());
        // With the field empty, the GO key calls nothing, so actions stays empty.
        password.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertTrue(actions.isEmpty());
        password.setText("secret123");
        password.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(List.of("go"), actions);
        // getCurrentText(0) reads the text typed on the password page.
        assertEquals("secret123", adapter.getCurrentText(0));
    }
}
