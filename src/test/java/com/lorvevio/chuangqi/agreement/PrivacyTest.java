/*
 * Robolectric tests of the privacy dialog that AppActivity shows on create. Back and an outside
 * touch leave it open, OK closes it, and the other button finishes the activity. Its text carries
 * two clickable links that start the policy and terms pages. Each page loads its address into a
 * WebView placed in a container and removes that view when destroyed.
 */
package com.lorvevio.chuangqi.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsalio.manfang.R;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly built activity. The
     * latest dialog is the privacy dialog because onCreate shows it last.
     */
    private final Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    private final Dialog dialog = ShadowDialog.getLatestDialog();

    @Test
    public void dialogStaysUntilAnOptionIsPicked() {
        dialog.onBackPressed();
        // An ACTION_UP at -50, -50 lies outside the dialog's window, so this stands for a touch
        // outside it.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -50, -50, 0));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        // Choosing OK only closes the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitFinishesTheActivity() {
        dialog.findViewById(R.id.tv_dialog_no).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenThePolicyAndTermsPages() {
        TextView content = dialog.findViewById(R.id.tv_sprint_content);
        Spanned tips = (Spanned) content.getText();
        ClickableSpan[] links = tips.getSpans(0, tips.length(), ClickableSpan.class);
        // There must be exactly two links, one for each key phrase.
        assertEquals(2, links.length);
        String[] keys = {activity.getString(R.string.privacy_tips_key1), activity.getString(R.string.privacy_tips_key2)};
        Class<?>[] pages = {PrivacyPolicyActivity.class, TermsActivity.class};
        for (int i = 0; i < 2; i++) {
            assertEquals(keys[i], tips.subSequence(tips.getSpanStart(links[i]), tips.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the page its own click started.
            assertEquals(pages[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pagesShowTheirAddressInTheContainer() {
        check(Robolectric.buildActivity(PrivacyPolicyActivity.class), "https://api.studio.example/privacy.html");
        check(Robolectric.buildActivity(TermsActivity.class), "https://api.studio.example/terms.html");
    }

    private void check(ActivityController<? extends Activity> page, String address) {
        FrameLayout container = page.setup().get().findViewById(R.id.web_view_container);
        // The WebView is expected as the container's first child.
        assertEquals(address, shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
        page.destroy();
        // Destroying the page must detach the WebView, leaving the container empty.
        assertEquals(0, container.getChildCount());
    }
}
