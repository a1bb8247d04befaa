/*
 * Robolectric tests for the account settings screen, run against a signed-in account. setUp signs
 * in through UserTestSupport.login before building the activity, so the screen reads a loaded
 * user. Tests follow the nickname editor launch, gender changes through a two-choice dialog that
 * are saved to the server, the avatar path from camera through crop to upload, and the confirmed
 * sign-out.
 */
package com.selvatix.video.minecraft.ui.activities;

import static com.selvatix.video.minecraft.ui.activities.UserTestSupport.await;
import static com.selvatix.video.minecraft.ui.activities.UserTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.widget.TextView;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    private UserSettingActivity activity;

    @Before
    public void setUp() {
        // The activity reads the signed-in user on creation, so login must finish before the
        // activity is built.
        login("phoneuser", "phone123");
        activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserOpensTheEditorAndChangesGenderThroughTheChoiceDialog() {
        assertEquals("phoneuser", text(R.id.username_hint_view));
        assertEquals("Phone user", text(R.id.nickname_hint_view));
        assertEquals("Plays every day", text(R.id.introduction_hint_view));

        // The nickname row starts an editor for a result with request code 20151112 and show_type
        // 1; the current nickname travels in the "username" extra.
        activity.findViewById(R.id.nickname_layout).performClick();
        IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20151112, editor.requestCode);
        assertEquals(1, editor.intent.getIntExtra("show_type", 0));
        assertEquals("Phone user", editor.intent.getStringExtra("username"));

        activity.findViewById(R.id.gender_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_second).performClick();
        // Choosing the second option updates the gender label only after the server answers, so
        // the check polls with await.
        await(() -> "女".equals(text(R.id.gender_hint_view)));
        activity.findViewById(R.id.gender_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_first).performClick();
        await(() -> "男".equals(text(R.id.gender_hint_view)));
        // Signing out and in again reloads the user from the server, so the fresh screen's label
        // proves the first choice was saved remotely, not just shown.
        UserManager.getInstance().logout();
        login("phoneuser", "phone123");
        UserSettingActivity fresh = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        assertEquals("男", ((TextView) fresh.findViewById(R.id.gender_hint_view)).getText().toString());
    }

    @Test
    public void avatarGoesFromCameraThroughCropToUpload() throws Exception {
        activity.findViewById(R.id.avatar_layout).performClick();
        // The first choice of the avatar dialog starts the camera capture with request code
        // 20151110.
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_first).performClick();
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(20151110, camera.requestCode);
        // A successful camera result is expected to start a crop request (20151111) rather than
        // upload directly.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(20151111, crop.requestCode);
        // The upload reads the file at avatarPath, so the test writes three bytes there before
        // handing back the crop result; without the file there would be nothing to send.
        File file = new File(UserSettingActivity.avatarPath);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {1, 2, 3});
        out.close();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The upload is done once userInfo's big picture URL points under "/files/avatar/11-".
        await(() -> activity.userInfo.getBigPic().contains("/files/avatar/11-"));
    }

    @Test
    public void quitAsksThenSignsOut() {
        activity.findViewById(R.id.quit_user_btn).performClick();
        // Sign-out only happens after the confirm button; the activity then finishes with
        // resultChanged as its result code.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(activity.isFinishing());
        assertEquals(UserSettingActivity.resultChanged, shadowOf(activity).getResultCode());
    }
}
