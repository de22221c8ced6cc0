/*
 * Robolectric tests that drive ReportHelper against the live server named by
 * R.string.server_domain and check the results on the server and in the UI. A @Before method
 * stores a signed-in account whose msisdn changes on every run, and one test calls it again
 * midway. Error reports are checked by polling a server log endpoint. The VIP command is checked
 * through toasts and a confirm dialog, before and after a billing endpoint marks the number paid.
 * Share-link failures are checked through the listener. waitFor polls while pumping the main
 * looper, and http makes raw requests to the same server.
 */
package com.jalrolix.mocha.helper.httprequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ReportHelperTest {
    private ApplicationController app;
    private String msisdn;

    @Before
    public void signIn() {
        app = (ApplicationController) RuntimeEnvironment.getApplication();
        // The value is the nanoTime remainder modulo 10^8, so it has at most 8 digits and is not
        // zero-padded: 123456789012 gives 56789012 and "+95956789012". The number differs per run,
        // so log lines and paid flags left by earlier runs don't match.
        msisdn = "+959" + System.nanoTime() % 100000000L;
        ReengAccount account = new ReengAccount();
        account.setNumberJid(msisdn);
        account.setToken("token-" + msisdn);
        account.setName("Tester");
        account.setActive(true);
        // Only app is passed to ReportHelper, so this stored account is what the assertions expect
        // to see echoed back, such as the msisdn in the VIP toast.
        app.getReengAccountBusiness().updateReengAccount(account);
    }

    @Test
    public void errorReportReachesServerSigned() throws Exception {
        ReportHelper.reportError(app, "TEST_ERROR", "crash of " + msisdn);
        String[] list = new String[1];
        // The lambda stores each fetched log body in list[0] as a side effect, so the body that
        // finally matched can be checked further below. A one-slot array is used because a lambda
        // may capture only effectively final locals.
        waitFor(() -> (list[0] = http("GET", "/ReengBackendBiz/logs?path=report/logError", null)).contains("crash of " + msisdn));
        assertTrue(list[0].contains("\"dataType\":\"TEST_ERROR\""));
        // Only the presence of a security field is checked, not its value.
        assertTrue(list[0].contains("\"security\":\""));
    }

    @Test
    public void vipCommandIsRefusedUntilBillingSaysPaid() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With a null confirm text and the number not yet paid, the call is expected to end in the
        // e601 toast without any dialog.
        ReportHelper.checkShowConfirmOrRequestFakeMo(app, activity, null, "VIP", "tab_video");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.e601_error_but_undefined), ShadowToast.getTextOfLatestToast());

        http("POST", "/billing/test/set-paid", "msisdn=" + java.net.URLEncoder.encode(msisdn, "UTF-8"));
        // Clears the earlier toast so the next waitFor waits for a new one instead of passing at
        // once.
        ShadowToast.reset();
        ReportHelper.checkShowConfirmOrRequestFakeMo(app, activity, "Register VIP?", "VIP", "tab_video");
        // Given a confirm text, the call shows an alert dialog, and the request goes ahead only
        // once its positive button is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Command VIP done for " + msisdn + " on tab_video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareLinkFailsAtOnceWithoutAccountAndWithServerTextOnBadLink() throws Exception {
        String[] error = new String[1];
        ReportHelper.onShareSieuHaiListener listener = new ReportHelper.onShareSieuHaiListener() {
            public void onSuccess(String des) {
            }

            public void onError(String des) {
                error[0] = des;
            }
        };
        // An empty account replaces the signed-in one. The assertion at 87 has no waitFor, so this
        // error must reach the listener synchronously.
        app.getReengAccountBusiness().updateReengAccount(new ReengAccount());
        ReportHelper.requestShareLinkSieuHai(app, "http://example.org/clip", listener);
        assertEquals(app.getString(R.string.e601_error_but_undefined), error[0]);

        signIn();
        // Reset so waitFor waits for the new error rather than the previous one.
        error[0] = null;
        ReportHelper.requestShareLinkSieuHai(app, "not a link", listener);
        waitFor(() -> error[0] != null);
        assertEquals("Not a link: not a link", error[0]);
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 s in total. Each round idles the main
     * looper so results posted back from background work get delivered. The final assert checks
     * the condition once more, so a late success still passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private String http(String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.server_domain) + path).openConnection();
            c.setRequestMethod(method);
            // A body is written only when form is non-null, so GET calls send none.
            if (form != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // HttpURLConnection throws from getInputStream on error statuses (400 and above), so
            // such replies land in the catch.
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            // Wrapped unchecked so http can be called inside BooleanSupplier lambdas. A failure
            // there ends the test instead of being retried.
            throw new RuntimeException(e);
        }
    }
}
