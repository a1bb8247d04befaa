/*
 * Tests the profile editor, which opens in the mode given by the show_type extra: 1 edits the
 * name, 2 the introduction, 3 the password. Accounts come from UserTestSupport.login, and
 * asynchronous server answers are waited for with await. Saving the name finishes with
 * resultSaved, and the test confirms the new nickname by fetching the user info again. A password
 * change opens UpdatePwdSuccessActivity, and its 522222 result makes the editor finish with
 * resultChanged.
 */
package com.selvatix.video.minecraft.ui.activities;

import static com.selvatix.video.minecraft.ui.activities.UserTestSupport.await;
import static com.selvatix.video.minecraft.ui.activities.UserTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.beans.UserInfoBean;
import com.selvatix.video.minecraft.bussiness.user.UserManager;
import com.selvatix.video.minecraft.utils.http.HttpResponseCallback;
import com.selvatix.video.minecraft.utils.http.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoSettingActivityTest {

    /**
     * Builds the intent with the mode and one extra that carries the current value, which the
     * editor reads in setup.
     */
    private UserInfoSettingActivity open(int showType, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoSettingActivity.class)
                .putExtra("show_type", showType).putExtra(extra, value);
        return Robolectric.buildActivity(UserInfoSettingActivity.class, intent).setup().get();
    }

    @Test
    public void nameIsCheckedSubmittedAndTheEditorClosesWithResultSaved() {
        login("infouser", "info123");
        UserInfoSettingActivity activity = open(1, "username", "Info user");
        // A name of only spaces is rejected as empty, so the check ignores surrounding blanks.
        activity.nameEdit.setText("   ");
        activity.findViewById(R.id.submit_btn1).performClick();
        assertEquals(activity.getString(R.string.introduction_show_name_empty), ShadowToast.getTextOfLatestToast());

        activity.nameEdit.setText("Renamed");
        activity.findViewById(R.id.submit_btn1).performClick();
        await(activity::isFinishing);
        assertEquals(UserSettingActivity.resultSaved, shadowOf(activity).getResultCode());
        // A one-element array lets the anonymous callback hand the nickname back to the test
        // thread. fetchUserInfo is called with true, and await polls until the nickname reads
        // "Renamed".
        final String[] nickname = {null};
        UserManager.getInstance().fetchUserInfo(true, new HttpResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean result) {
                nickname[0] = result.getNickname();
            }

            @Override
            public void onFailure(ResultError error) {
            }
        });
        await(() -> "Renamed".equals(nickname[0]));
    }

    @Test
    public void introductionCountsItsLength() {
        UserInfoSettingActivity activity = open(2, "introduction", "abc");
        // Shows the current length over the 50-character limit, so "abc" reads 3/50.
        assertEquals("3/50", ((TextView) activity.findViewById(R.id.intro_edit_length)).getText().toString());
        assertTrue(activity.findViewById(R.id.submit_btn).isEnabled());
    }

    @Test
    public void passwordNeedsANewOneAndTheRightOldOneThenOpensTheSuccessScreen() {
        login("pwduser", "pwd123");
        UserInfoSettingActivity activity = open(3, "uid", null);
        activity.pwdEdit1.setText("same");
        // Submit stays disabled while only the old password is filled in.
        assertFalse(activity.findViewById(R.id.submit_pwd).isEnabled());
        activity.pwdEdit2.setText("same");
        activity.findViewById(R.id.submit_pwd).performClick();
        // An identical old and new password is rejected locally with password_not_consistent.
        assertEquals(activity.getString(R.string.password_not_consistent), ShadowToast.getTextOfLatestToast());

        activity.pwdEdit1.setText("wrong");
        activity.pwdEdit2.setText("newpwd");
        activity.findViewById(R.id.submit_pwd).performClick();
        // The wrong old password passes the local checks, and the server's error is shown as a
        // toast.
        await(() -> "wrong old password".equals(ShadowToast.getTextOfLatestToast()));

        activity.pwdEdit1.setText("pwd123");
        activity.findViewById(R.id.submit_pwd).performClick();
        // Opening the success screen happens after the server's reply, so the test waits until a
        // started-for-result intent is recorded.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult success = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UpdatePwdSuccessActivity.class.getName(), success.intent.getComponent().getClassName());
        // Feeding back 522222, the success screen's confirm result, makes the editor finish with
        // resultChanged.
        shadowOf(activity).receiveResult(success.intent, 522222, null);
        assertTrue(activity.isFinishing());
        assertEquals(UserSettingActivity.resultChanged, shadowOf(activity).getResultCode());
        // Ends by signing in with the new password, after the change.
        login("pwduser", "newpwd");
    }
}
