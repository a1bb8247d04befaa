/*
 * Tests the screen shown after a password change. The confirm button returns result 522222 and
 * keeps the stored token. Both the login button and the back key empty the token, start
 * LoginActivity and finish the screen.
 */
package com.selvatix.video.minecraft.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdSuccessActivityTest {

    /**
     * Stores a token before each build, so a sign-out is visible as the token turning empty.
     */
    private UpdatePwdSuccessActivity open() {
        SettingsStore.getInstance().putString("token", "t1");
        return Robolectric.buildActivity(UpdatePwdSuccessActivity.class).setup().get();
    }

    private void assertSignedOutToLogin(UpdatePwdSuccessActivity activity) {
        // The default of null would come back if the key were missing, so "" shows the token was
        // overwritten, not removed.
        assertEquals("", SettingsStore.getInstance().getString("token", null));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmReturns522222AndLoginOrBackSignOut() {
        UpdatePwdSuccessActivity activity = open();
        activity.findViewById(R.id.confirm).performClick();
        // Confirm neither signs out nor starts login; it only sets the result.
        assertEquals(522222, shadowOf(activity).getResultCode());
        assertEquals("t1", SettingsStore.getInstance().getString("token", null));

        activity = open();
        activity.findViewById(R.id.login).performClick();
        assertSignedOutToLogin(activity);

        activity = open();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertSignedOutToLogin(activity);
    }
}
