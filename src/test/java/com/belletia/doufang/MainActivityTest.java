/*
 * Checks MainActivity's first start under Robolectric: whether the privacy agreement dialog
 * appears, what its links open, and how agreeing or declining carries over to later screens. Each
 * test builds MainActivity fresh and finds the dialog through privacyDialog, which looks only at
 * the most recent dialog. The tests that expect the dialog rely on no agreement having been
 * recorded yet, while the first test records the agreement before building the screen.
 */
package com.belletia.doufang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends BackendTestBase {

    /**
     * Returns the latest dialog only while it is showing and holds the i_agree button. Any other
     * dialog, or a dismissed one, counts as no privacy dialog, and the result is null.
     */
    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.i_agree) != null ? dialog : null;
    }

    @Test
    public void startShowsTheMainScreenWithItsTabs() {
        // Agreeing before the screen is built means setup should skip the dialog, which the last
        // assertion checks.
        App.getInstance().agreePrivacy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : new int[]{R.id.tab_home, R.id.tab_collect, R.id.tab_publish, R.id.tab_message, R.id.tab_mine}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // Home is the tab selected at start, and its fragment fills fl_content.
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_content));
        assertNull(privacyDialog());
    }

    @Test
    public void firstStartShowsTheAgreementTextFromTheBackend() {
        // No agreement is recorded in this test, so setup is expected to raise the dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = privacyDialog();
        assertNotNull(dialog);
        TextView protocol = dialog.findViewById(R.id.protocol);
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        // The agreement text carries exactly two links. The second is tapped and is expected to
        // start a web page.
        assertEquals(2, links.length);
        links[1].onClick(protocol);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is handed to a WebViewActivity built by hand, because Robolectric
        // records started activities without launching them.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The page's HTML arrives from the backend later, so the loop waits until
        // loadDataWithBaseURL has been called.
        idleUntil(() -> shadowOf((WebView) web.findViewById(R.id.wb_content)).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf((WebView) web.findViewById(R.id.wb_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("隐私"));
    }

    @Test
    public void agreeingIsRememberedAndDecliningClosesTheApp() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        privacyDialog().findViewById(R.id.i_agree).performClick();
        assertTrue(App.getInstance().isPrivacyAgreed());
        // The first screen is destroyed before the second is built, so the second can only see the
        // remembered agreement.
        first.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(privacyDialog());

        // Clearing the "privacy" preferences drops the stored agreement, so the next screen asks
        // again.
        App.getInstance().getSharedPreferences("privacy", 0).edit().clear().commit();
        MainActivity declined = Robolectric.buildActivity(MainActivity.class).setup().get();
        privacyDialog().findViewById(R.id.no_use).performClick();
        assertTrue(declined.isFinishing());
        assertFalse(App.getInstance().isPrivacyAgreed());
    }

    @Test
    public void theAgreementIsAskedUntilItIsAccepted() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = privacyDialog();
        TextView protocol = dialog.findViewById(R.id.protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        // Tapping the first link hides the dialog. Pausing and resuming brings it back while
        // nothing has been agreed, and no longer does so once i_agree has been tapped.
        assertNull(privacyDialog());
        controller.pause().resume();
        assertNotNull(privacyDialog());
        privacyDialog().findViewById(R.id.i_agree).performClick();
        controller.pause().resume();
        assertNull(privacyDialog());
    }
}
