/*
 * Exercises password login, SMS-code login, registration with identity choice and password reset
 * through the real screens against the test backend. Screens are reached as a user would reach
 * them, from MainActivity's mine tab, and each following one is built by next from the intent the
 * previous screen started. Accounts are prepared with TestAccounts. Results are checked in the UI
 * (toasts, texts, input types) and through App's login state or a direct TestAccounts.login call.
 * Verification codes are read with backend.sentCode, so flows that need an SMS run without one.
 */
package com.belletia.doufang.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.aries.library.common.util.SPUtil;
import com.aries.library.common.widget.CheckImageView;
import com.aries.library.common.widget.HookCheckBox;
import com.belletia.doufang.App;
import com.belletia.doufang.BackendTestBase;
import com.belletia.doufang.MainActivity;
import com.belletia.doufang.R;
import com.belletia.doufang.TestAccounts;
import com.belletia.doufang.WebViewActivity;
import com.belletia.doufang.module.user.CodeLoginActivity;
import com.belletia.doufang.module.user.FindPasswordActivity;
import com.belletia.doufang.module.user.LoginActivity;
import com.belletia.doufang.module.user.RegisterActivity;
import com.belletia.doufang.module.user.SelectIdentityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountsTest extends BackendTestBase {
    /**
     * The fixed account that most tests register up front; one test registers a second number.
     */
    private static final String PHONE = "13800000001";
    private static final String PWD = "abc123";

    /** Clicks a view as a user does; idling lets ButterKnife take the next click. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The screen that the activity started, built from the intent itself (not a parcelled copy as in BackendTestBase.next). */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call sees the screen started
        // after it. A different target class fails the assertion.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static LoginActivity loginScreen() {
        // For a guest, the mine tab leads to the login screen.
        App.getInstance().agreePrivacy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.tab_mine);
        return next(main, LoginActivity.class);
    }

    /**
     * Fills the phone, gets the code and checks the countdown runs; the reply leaves the code field
     * empty, and the code that the SMS brought is typed in.
     */
    private void getCode(Activity activity, String phone) {
        type(activity, R.id.edt_phone, phone);
        // The code field is cleared and old toasts reset first, so the checks below see only what
        // this request changed.
        type(activity, R.id.edt_code, "");
        ShadowToast.reset();
        tap(activity, R.id.txt_get_code);
        toast("验证码已发送");
        // The button shows a countdown label and is disabled while it runs.
        assertTrue(text(activity, R.id.txt_get_code).startsWith("重新获取("));
        assertFalse(activity.findViewById(R.id.txt_get_code).isEnabled());
        assertEquals("", text(activity, R.id.edt_code));
        // The code the backend recorded for this phone is typed in, as a user would type the SMS.
        type(activity, R.id.edt_code, backend.sentCode(phone));
    }

    @Test
    public void loginWithPasswordFromTheMineTab() {
        TestAccounts.register(PHONE, PWD);
        LoginActivity login = loginScreen();
        TextView agree = login.findViewById(R.id.tv_agree);
        ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class)[0].onClick(agree);
        assertTrue(((HookCheckBox) login.findViewById(R.id.check_hook)).isCheck());
        WebViewActivity web = next(login, WebViewActivity.class);
        assertTrue(web.getIntent().getStringExtra("content").contains("用户协议"));

        type(login, R.id.edt_phone, PHONE);
        type(login, R.id.edt_password, PWD);
        tap(login, R.id.iv_show);
        assertTrue(((CheckImageView) login.findViewById(R.id.iv_show)).isChecked());
        // The show toggle switches the password field to visible plain text.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) login.findViewById(R.id.edt_password)).getInputType());
        tap(login, R.id.bt_login);
        next(login, MainActivity.class);
        assertTrue(App.getInstance().isLogin());
        // Login leads to MainActivity and stores the user whose phone was entered.
        assertEquals(PHONE, App.getInstance().getAppPref().getUserInfo().getUser_Phone());
    }

    @Test
    public void loginWithSmsCode() {
        TestAccounts.register(PHONE, PWD);
        LoginActivity login = loginScreen();
        tap(login, R.id.txt_code_login);
        CodeLoginActivity code = next(login, CodeLoginActivity.class);
        assertEquals("手机验证登录", text(code, R.id.txt_page_title));
        getCode(code, PHONE);
        tap(code, R.id.bt_login);
        next(code, MainActivity.class);
        assertTrue(App.getInstance().isLogin());
    }

    @Test
    public void registerThenChooseIdentityThenLogIn() {
        LoginActivity login = loginScreen();
        tap(login, R.id.txt_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        getCode(register, PHONE);
        type(register, R.id.edt_password, PWD);
        tap(register, R.id.bt_confirm);
        // Registering closes the register screen and then starts identity selection.
        idleUntil(register::isFinishing);
        toast("注册成功");
        SelectIdentityActivity identity = next(register, SelectIdentityActivity.class);
        // Registering does not sign the app in, but the new credentials work on a direct login.
        assertFalse(App.getInstance().isLogin());
        assertEquals(1, TestAccounts.login(PHONE, PWD).Status);

        tap(identity, R.id.txt_market);
        // Choosing the market identity stores its label under "identity" in the SPUtil preferences
        // file, then opens MainActivity.
        assertEquals("业务员", App.getInstance().getSharedPreferences(SPUtil.FILE_NAME, 0).getString("identity", null));
        next(identity, MainActivity.class);
    }

    @Test
    public void resetPasswordClosesAllAndOpensLogin() {
        TestAccounts.register(PHONE, PWD);
        LoginActivity login = loginScreen();
        tap(login, R.id.txt_forget_password);
        FindPasswordActivity find = next(login, FindPasswordActivity.class);
        getCode(find, PHONE);
        type(find, R.id.edt_password, "newpass1");
        tap(find, R.id.bt_confirm);
        idleUntil(find::isFinishing);
        // Resetting closes the existing login screen too, and a fresh LoginActivity is started.
        assertTrue(login.isFinishing());
        next(find, LoginActivity.class);
        // The old password is now refused and the new one accepted.
        assertEquals("密码错误", TestAccounts.login(PHONE, PWD).Message);
        assertEquals(1, TestAccounts.login(PHONE, "newpass1").Status);
    }

    @Test
    public void loginRefusesEmptyFieldsUntickedAgreementAndWrongPassword() {
        TestAccounts.register(PHONE, PWD);
        LoginActivity login = loginScreen();
        // Checks run in a fixed order: phone, password, then the agreement tick, and only then the
        // backend, which rejects the wrong password. Each step fills one more field.
        tap(login, R.id.bt_login);
        toast("请输入手机号");
        type(login, R.id.edt_phone, PHONE);
        tap(login, R.id.bt_login);
        toast("请输入密码");
        type(login, R.id.edt_password, "wrong1");
        tap(login, R.id.bt_login);
        toast("请阅读并同意相关协议");
        tap(login, R.id.check_hook);
        tap(login, R.id.bt_login);
        toast("密码错误");
        assertFalse(App.getInstance().isLogin());
        // No screen was started by any of the refused attempts.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void codeLoginAndRegisterRefuseEmptyFieldsWrongCodeAndTakenPhone() {
        TestAccounts.register(PHONE, PWD);
        CodeLoginActivity code = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        tap(code, R.id.txt_get_code);
        toast("请输入手机号");
        getCode(code, PHONE);
        String sent = text(code, R.id.edt_code);
        // A code that differs from the sent one: if 000000 was sent, 111111 is typed, otherwise
        // 000000.
        type(code, R.id.edt_code, sent.equals("000000") ? "111111" : "000000");
        tap(code, R.id.bt_login);
        toast("验证码错误");
        assertFalse(App.getInstance().isLogin());
        assertNull(shadowOf(code).getNextStartedActivity());

        // Register checks phone, code and password in that order, then requires a code to have
        // been requested for the number before it reaches the backend.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        tap(register, R.id.bt_confirm);
        toast("请输入手机号");
        type(register, R.id.edt_phone, "13800000002");
        tap(register, R.id.bt_confirm);
        toast("请输入验证码");
        type(register, R.id.edt_code, "000000");
        tap(register, R.id.bt_confirm);
        toast("请输入密码");
        type(register, R.id.edt_password, PWD);
        tap(register, R.id.bt_confirm);
        toast("请先获取验证码");
        getCode(register, "13800000002");
        type(register, R.id.edt_code, text(register, R.id.edt_code).equals("000000") ? "111111" : "000000");
        tap(register, R.id.bt_confirm);
        toast("验证码错误");
        // Switching to the already registered number, with the code requested for the other one,
        // gives the taken-phone message, and the screen stays open.
        type(register, R.id.edt_phone, PHONE);
        tap(register, R.id.bt_confirm);
        toast("该手机号已注册");
        assertFalse(register.isFinishing());
    }
}
