/*
 * Tests the login screen against the stub ContentServer, with every test starting signed out. The
 * login helper fills both fields and clicks the button. Server replies arrive asynchronously, so
 * tests wait through UserTestSupport.await, either for the activity to finish or for the loading
 * dialog to close. The tests cover local checks, the clear and show-password buttons, and the
 * register and reset flows. In those flows RegisterActivity returns 30002 and login then closes
 * with RESULT_LOGIN_OK.
 */
package com.selvatix.video.minecraft.ui.activities;

import static com.selvatix.video.minecraft.ui.activities.UserTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.bussiness.settings.SettingsStore;
import com.selvatix.video.minecraft.bussiness.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;
    private EditText account;
    private EditText password;

    @Before
    public void setUp() {
        ContentServer.shared();
        // Signs out first, so a session from an earlier test cannot change what the screen does.
        UserManager.getInstance().logout();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        account = (EditText) activity.findViewById(R.id.data_itemname_et);
        password = (EditText) activity.findViewById(R.id.input_pass_et);
    }

    private void login(String name, String pwd) {
        account.setText(name);
        password.setText(pwd);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void goodLoginStoresTheAccountAndClosesWithTheResult() {
        login("phoneuser", "phone123");
        // The login answer comes back on another thread, so the test polls until the activity
        // finishes.
        await(activity::isFinishing);
        assertEquals(LoginActivity.RESULT_LOGIN_OK, shadowOf(activity).getResultCode());
        assertEquals("phoneuser", SettingsStore.getInstance().getString("accountnumber", ""));
        assertTrue(UserManager.getInstance().isLoggedIn());
        // A fresh login screen prefills the account saved under "accountnumber".
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("phoneuser", ((EditText) again.findViewById(R.id.data_itemname_et)).getText().toString());
    }

    @Test
    public void checksTheAccountFirstThenThePasswordThenTheServer() {
        // An empty account is reported before the password is checked. A filled account with an
        // empty password is reported before any server call.
        login("", "");
        assertEquals(activity.getString(R.string.username_empty), ShadowToast.getTextOfLatestToast());
        login("phoneuser", "");
        assertEquals(activity.getString(R.string.password_empty), ShadowToast.getTextOfLatestToast());
        login("phoneuser", "wrong");
        // The loading dialog closes once the server has answered, so the toast is read only after
        // that.
        await(() -> !activity.loadingDialog.isShowing());
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void clearPassLayoutClearsTheAccountAndClearItemnameLayoutShowsThePassword() {
        // As the test name says, clear_pass_layout clears the account and clear_itemname_layout
        // toggles whether the password is shown.
        View clearAccount = activity.findViewById(R.id.clear_pass_layout);
        View togglePassword = activity.findViewById(R.id.clear_itemname_layout);
        account.setText("123456789012345678901234");
        // Typing 24 characters leaves 20, so the account field keeps at most 20.
        assertEquals(20, account.length());
        assertEquals(View.VISIBLE, clearAccount.getVisibility());
        clearAccount.performClick();
        assertEquals("", account.getText().toString());
        // The clear button hides once the account is empty.
        assertEquals(View.GONE, clearAccount.getVisibility());

        password.setText("secret");
        assertEquals(View.VISIBLE, togglePassword.getVisibility());
        togglePassword.performClick();
        // Each click flips the transformation between shown and masked. The password text itself
        // stays unchanged.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        togglePassword.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("secret", password.getText().toString());
    }

    /**
     * Clicks a link and checks that it starts RegisterActivity with the expected activity_type
     * extra, "reg" or "pwd". It then builds that screen from the recorded intent.
     */
    private RegisterActivity openRegister(int link, String mode) {
        activity.findViewById(link).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mode, intent.getStringExtra("activity_type"));
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private void submit(RegisterActivity register, String name, String pwd) {
        ((EditText) register.findViewById(R.id.register_account_et)).setText(name);
        ((EditText) register.findViewById(R.id.register_pass_et)).setText(pwd);
        register.findViewById(R.id.register_button).performClick();
        await(register::isFinishing);
        // Both register and reset close with result code 30002.
        assertEquals(30002, shadowOf(register).getResultCode());
    }

    @Test
    public void registerAndResetReturn30002SignedInAndLoginClosesWithItsResult() {
        // A nanoTime suffix gives a name not used by earlier registrations.
        String name = "reg" + System.nanoTime();
        RegisterActivity register = openRegister(R.id.login_register, "reg");
        submit(register, name, "first");
        // Feeds the register result back to the login screen, which must finish with
        // RESULT_LOGIN_OK.
        shadowOf(activity).receiveResult(register.getIntent(), 30002, null);
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.RESULT_LOGIN_OK, shadowOf(activity).getResultCode());

        UserManager.getInstance().logout();
        // Reset mode, opened from login_forget_pwd with a new password, signs the user in again.
        submit(openRegister(R.id.login_forget_pwd, "pwd"), name, "second");
        assertTrue(UserManager.getInstance().isLoggedIn());
    }
}
