/*
 * Drives the login, code, password and settings screens against the test server
 * (AppRunner.server): it types into their fields, clicks with click, and follows the activities
 * each screen starts. Results are checked in UserSession, the "key_user_token" preference, the
 * app's toasts, the reminder dialog's text, and the server's snapshot of users, tokens and sent
 * codes. Codes are read back from the server with typeSentCode, just as a user would read them
 * from the SMS. Several tests loop over two phones, fresh ones from newPhone or the seeded
 * accounts, so that each path runs twice in one application.
 */
package com.dc.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.dc.aikan.AppRunner;
import com.dc.aikan.Screens;
import com.dc.aikan.R;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.view.PhoneCodeView;

import app.core.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SMS-code and password login, forgotten and new password, logout, expired session. */
@RunWith(AppRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Each test starts with no logged-in user and with the caches, preferences and event bus
        // of earlier tests dropped.
        Screens.freshApp();
    }

    /**
     * "1390" plus seven digits taken from the microsecond clock modulo 10^7 gives an eleven-digit
     * number; e.g. nanoTime 123456789012345 gives 123456789012, then 6789012, so the phone is
     * "13906789012". Two calls in the same microsecond would return the same number.
     */
    static String newPhone() {
        return "1390" + String.format("%07d", (System.nanoTime() / 1000) % 10_000_000);
    }

    static void click(View v) {
        // Two seconds of looper time pass before each click, so no click follows another at once;
        // the 100 ms afterwards lets the work the click posted run.
        Screens.idle(2000);
        v.performClick();
        Screens.idle(100);
    }

    static String dialogText() {
        // The screens put their validation and confirmation messages in the latest dialog's
        // R.id.remind_content view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.remind_content)).getText().toString();
    }

    /** Waits for a toast with this text: a plain one, or one of ToastUtils (its text sits in the toast's view). */
    static void toast(String text) {
        // A toast with a view has its text in android.R.id.message, and a plain toast is read
        // through ShadowToast; the reset afterwards keeps a later call from matching this same
        // toast.
        Screens.waitFor(() -> {
            Toast t = ShadowToast.getLatestToast();
            return t != null && text.equals(t.getView() == null ? ShadowToast.getTextOfLatestToast()
                    : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString());
        });
        ShadowToast.reset();
    }

    /** Types the code the server sent into the code view, as the user reads it from the SMS. */
    static void typeSentCode(PhoneCodeView view, String phone) {
        // The code exists only once the server has handled the send request, so the wait comes
        // before the text is set.
        Screens.waitFor(() -> AppRunner.server.sentCode(phone) != null);
        view.editText.setText(AppRunner.server.sentCode(phone));
    }

    @Test
    public void smsCodeLoginSignsUpANewPhoneAndLogsInAnExistingOne() {
        // The first run uses a fresh phone, which code login signs up with an empty nickname; the
        // second uses the seeded account with nickname "阿青".
        for (String[] u : new String[][]{{newPhone(), ""}, {"13800000002", "阿青"}}) {
            String phone = u[0];
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.etPhone.setText(phone);
            assertTrue(login.tvGetCode.isEnabled());
            click(login.tvGetCode);
            GetCodeActivity screen = Screens.follow(login, GetCodeActivity.class);
            // substring(7) gives the last four digits of the eleven-digit phone, e.g.
            // "13800000002" gives "0002".
            assertEquals("验证码已发送至尾号" + phone.substring(7) + "的手机", screen.tvPhone.getText().toString());
            Screens.waitFor(() -> AppRunner.server.sentCode(phone) != null);
            Screens.idle(1000);
            // One second after sending, the countdown reads "5x秒后重新发送" with tvTime disabled; after
            // 60 more seconds it reads "重新发送" and can be clicked again.
            assertTrue(screen.tvTime.getText().toString().matches("5\\d秒后重新发送"));
            assertFalse(screen.tvTime.isEnabled());
            Screens.idle(60_000);
            assertEquals("重新发送", screen.tvTime.getText().toString());
            String first = AppRunner.server.sentCode(phone);
            click(screen.tvTime);
            // A resend replaces the server's code, so the test waits until it differs from the
            // first before typing it.
            Screens.waitFor(() -> !first.equals(AppRunner.server.sentCode(phone)));
            typeSentCode(screen.phoneCode, phone);
            assertFalse(screen.tvBtn.isSelected());
            click(screen.tvBtn);
            Screens.waitFor(() -> phone.equals(UserSession.getMobile()));

            UserEntity user = UserSession.getCurrentUser();
            assertEquals(u[1], user.getNickname());
            // The token is stored on the session user and in the "key_user_token" preference, and
            // the server's tokens map resolves it to the same user id.
            assertEquals(user.getToken(), SPUtils.getInstance().getString("key_user_token"));
            assertEquals(user.getUserId(), AppRunner.server.snapshot().getAsJsonObject("tokens").get(user.getToken()).getAsString());
            assertTrue(login.isFinishing() && screen.isFinishing());
            // After a successful login the server keeps no code for the phone, so that code cannot
            // be used twice.
            assertNull(AppRunner.server.sentCode(phone));
        }
    }

    @Test
    public void passwordLoginLogsInEachUser() {
        String[][] users = {{"13800000001", "小林"}, {"13800000002", "阿青"}};
        for (String[] u : users) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // rightText on the code login screen opens password login; both seeded users have the
            // password "abc12345".
            click(login.rightText);
            LoginForAccountActivity screen = Screens.follow(login, LoginForAccountActivity.class);
            screen.etPhone.setText(u[0]);
            screen.etPwd.setText("abc12345");
            click(screen.tvBtn);
            Screens.waitFor(() -> u[0].equals(UserSession.getMobile()));
            assertEquals(u[1], UserSession.getCurrentUser().getNickname());
            assertTrue(login.isFinishing() && screen.isFinishing());
        }
    }

    @Test
    public void loginScreensRejectEmptyOrBadInputAndShowTheServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tvGetCode is disabled while the phone is empty or has seven digits, yet a click still
        // opens the reminder dialog giving the reason.
        assertFalse(login.tvGetCode.isEnabled());
        click(login.tvGetCode);
        assertEquals("请输入手机号码", dialogText());
        login.etPhone.setText("1380000");
        assertFalse(login.tvGetCode.isEnabled());
        click(login.tvGetCode);
        assertEquals("请输入正确的手机号", dialogText());

        String phone = newPhone();
        login.etPhone.setText(phone);
        click(login.tvGetCode);
        GetCodeActivity code = Screens.follow(login, GetCodeActivity.class);
        Screens.waitFor(() -> AppRunner.server.sentCode(phone) != null);
        // The wrong code is the sent one plus 1 modulo 10000, padded to four digits, so it always
        // differs: "0420" gives "0421" and "9999" gives "0000".
        String wrong = String.format("%04d", (Integer.parseInt(AppRunner.server.sentCode(phone)) + 1) % 10000);
        code.phoneCode.editText.setText(wrong);
        click(code.tvBtn);
        toast("验证码错误或已过期");
        assertNull(UserSession.getCurrentUser());
        assertFalse(code.isFinishing());

        // The button stays disabled until both fields are filled; a seven-digit phone and
        // "abcdefgh" (no digit) are refused on the screen, while the well-formed "abc123456" goes
        // to the server, which answers with a toast.
        LoginForAccountActivity account = Robolectric.buildActivity(LoginForAccountActivity.class).setup().get();
        assertFalse(account.tvBtn.isEnabled());
        account.etPhone.setText("1380000");
        account.etPwd.setText("abc12345");
        click(account.tvBtn);
        assertEquals("请输入正确的手机号", dialogText());
        account.etPhone.setText("13800000001");
        account.etPwd.setText("abcdefgh");
        click(account.tvBtn);
        assertEquals("请输入正确的密码", dialogText());
        account.etPwd.setText("abc123456");
        click(account.tvBtn);
        toast("账号或密码错误");
        assertNull(UserSession.getCurrentUser());
    }

    /** Code screen, code, two new passwords, as ForgotPwd and SetPwdPage1 lead there. */
    static void setPassword(Activity from, String phone, String pwd) {
        // Once the code is accepted the code screen finishes and starts the input screen, which
        // shows "密码修改成功" and finishes after two matching passwords.
        SetPwdCodeActivity code = Screens.follow(from, SetPwdCodeActivity.class);
        typeSentCode(code.phoneCode, phone);
        click(code.tvBtn);
        Screens.waitFor(code::isFinishing);
        SetPwdInputActivity input = Screens.follow(code, SetPwdInputActivity.class);
        input.etPwd1.setText(pwd);
        input.etPwd2.setText(pwd);
        click(input.tvBtn);
        toast("密码修改成功");
        assertTrue(input.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        // Both runs use fresh phones, and the password is "new" plus the phone's last three digits
        // plus "pw", e.g. "13901234567" gives "new567pw".
        for (String phone : new String[]{newPhone(), newPhone()}) {
            LoginForAccountActivity account = Robolectric.buildActivity(LoginForAccountActivity.class).setup().get();
            click(account.tvForgetPwd);
            ForgotPwdActivity forgot = Screens.follow(account, ForgotPwdActivity.class);
            forgot.etPhone.setText(phone);
            click(forgot.tvGetCode);
            setPassword(forgot, phone, "new" + phone.substring(8) + "pw");
            assertTrue(forgot.isFinishing());

            account.etPhone.setText(phone);
            account.etPwd.setText("new" + phone.substring(8) + "pw");
            click(account.tvBtn);
            Screens.waitFor(() -> phone.equals(UserSession.getMobile()));
        }
    }

    @Test
    public void codeAndNewPasswordScreensRejectWrongInput() {
        String phone = newPhone();
        ForgotPwdActivity forgot = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
        click(forgot.tvGetCode);
        assertEquals("请输入手机号码", dialogText());
        forgot.etPhone.setText(phone);
        click(forgot.tvGetCode);
        SetPwdCodeActivity code = Screens.follow(forgot, SetPwdCodeActivity.class);
        Screens.waitFor(() -> AppRunner.server.sentCode(phone) != null);
        // "1111" when the sent code is "0000", otherwise "0000", so the typed code never matches.
        code.phoneCode.editText.setText(AppRunner.server.sentCode(phone).equals("0000") ? "1111" : "0000");
        click(code.tvBtn);
        toast("验证码错误或已过期");
        assertFalse(code.isFinishing());
        // Once the 60 s countdown has run out, resending brings a new code, and after the reply is
        // handled tvTime is disabled for the new countdown.
        Screens.idle(60_000);
        String first = AppRunner.server.sentCode(phone);
        click(code.tvTime);
        Screens.waitFor(() -> !first.equals(AppRunner.server.sentCode(phone)));
        Screens.settle();
        assertFalse(code.tvTime.isEnabled());

        // The input screen is built directly with the code "0000", and the test expects the server
        // to refuse it with the code error once the passwords pass the screen's checks.
        SetPwdInputActivity input = Robolectric.buildActivity(SetPwdInputActivity.class,
                SetPwdInputActivity.createIntent(RuntimeEnvironment.getApplication(), phone, "0000", true)).setup().get();
        input.etPwd1.setText("abc12345");
        input.etPwd2.setText("abc12346");
        click(input.tvBtn);
        assertEquals("两次输入密码不一致，请重新输入", dialogText());
        // "12345678" has no letter, so the screen's format rule refuses it.
        input.etPwd1.setText("12345678");
        input.etPwd2.setText("12345678");
        click(input.tvBtn);
        assertEquals("密码由6-16位组成，须包含字母和数字", dialogText());
        input.etPwd1.setText("abc12345");
        input.etPwd2.setText("abc12345");
        click(input.tvBtn);
        toast("验证码错误或已过期");
        assertFalse(input.isFinishing());
    }

    @Test
    public void passwordIsSetFromSettingsWhileLoggedIn() {
        // newUser signs up through code login, so no password is set ("未设置"); afterwards the row
        // reads "修改" and the server's users entry holds "abc" plus the last five digits, e.g.
        // "13901234567" gives "abc34567".
        for (String phone : new String[]{newPhone(), newPhone()}) {
            Screens.newUser(phone);
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals("未设置", settings.tvPwd.getText().toString());
            click(settings.layoutPwd);
            SetPwdPage1Activity page1 = Screens.follow(settings, SetPwdPage1Activity.class);
            // The masked phone is the first three digits, four stars and the last four digits.
            assertEquals("当前绑定的手机号：" + phone.substring(0, 3) + "****" + phone.substring(7), page1.tvPhone.getText().toString());
            click(page1.tvBtn);
            setPassword(page1, phone, "abc" + phone.substring(6));
            assertTrue(page1.isFinishing());
            assertEquals("修改", settings.tvPwd.getText().toString());
            for (com.google.gson.JsonElement u : AppRunner.server.snapshot().getAsJsonArray("users")) {
                if (phone.equals(u.getAsJsonObject().get("mobile").getAsString())) {
                    assertEquals("abc" + phone.substring(6), u.getAsJsonObject().get("password").getAsString());
                }
            }
        }
    }

    @Test
    public void logoutFromSettingsClearsTheSession() {
        for (String mobile : new String[]{"13800000001", "13800000002"}) {
            Screens.login(mobile, "abc12345");
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals("退出登录", settings.tvBtn.getText().toString());
            assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), settings.tvPhone.getText().toString());
            click(settings.layoutLogOut);
            assertEquals("确定要退出登录吗？", dialogText());
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
            // Logging out clears the session user, empties the token preference and the local user
            // table, and switches the row to "立即登录", so tapping it again starts LoginActivity.
            assertNull(UserSession.getCurrentUser());
            assertEquals("", SPUtils.getInstance().getString("key_user_token"));
            assertEquals(0, app.db.session.SessionProvider.getUserCache().getUserDao().count());
            assertEquals("立即登录", settings.tvBtn.getText().toString());
            assertEquals("未设置", settings.tvPhone.getText().toString());
            click(settings.layoutLogOut);
            assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aRequestWithAnExpiredTokenLogsOutAndTheScreenGetsTheError() {
        for (String mobile : new String[]{"13800000001", "13800000002"}) {
            UserEntity user = Screens.login(mobile, "abc12345");
            // The token is replaced with one the server does not know; the favorites screen's
            // first request gets the expired-login reply, which logs out, finishes that screen and
            // starts LoginActivity.
            user.setToken("expired" + mobile);
            UserSession.saveUser(user);
            FacoritesActivity fav = Robolectric.buildActivity(FacoritesActivity.class).setup().get();
            toast("登录失效,请重新登录");
            assertNull(UserSession.getCurrentUser());
            assertEquals("", SPUtils.getInstance().getString("key_user_token"));
            assertTrue(fav.isFinishing());
            assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anExpiredSessionOnTheOwnProfileOpensOneLoginScreenAndANewLoginHolds() {
        UserEntity user = Screens.login("13800000001", "abc12345");
        // The own profile loads and settles first, and the toasts are reset, so only what follows
        // the token change is counted.
        Robolectric.buildActivity(UserInfoActivity.class, UserInfoActivity.createIntent(RuntimeEnvironment.getApplication(), user.getUserId())).setup();
        Screens.settle();
        ShadowToast.reset();
        user.setToken("expired");
        UserSession.saveUser(user); // the own profile reloads with a token the server does not know
        Screens.idle(3000);
        Screens.settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(UserSession.getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Only one LoginActivity start is recorded, so the reload's replies opened one login
        // screen between them.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // After a new login and the reloads that follow it, the session keeps the same user and no
        // further login screen is started.
        Screens.login("13800000001", "abc12345");
        Screens.idle(3000);
        Screens.settle();
        assertEquals(user.getUserId(), UserSession.getUserId());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
