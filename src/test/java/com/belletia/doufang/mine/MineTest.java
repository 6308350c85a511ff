/*
 * Drives MainActivity's own-page tab and the screens it opens under Robolectric against the test
 * backend, then checks both what the screens show and what the backend holds afterwards. Each test
 * logs in its own account through TestAccounts and opens the tab with mineTab, which also stores
 * the controller in main. Screens are walked with tap, which clicks, idles and hands back the next
 * started Intent, and open, which builds and sets up the activity that Intent names. settings,
 * phoneChange, submit and save chain these steps for the settings, phone-change and edit screens.
 * Replies arrive asynchronously, so each check waits in idleUntil before asserting, and writes are
 * confirmed by reading them back through api() or MineApi.
 */
package com.belletia.doufang.mine;

import static com.belletia.doufang.TestAccounts.api;
import static com.belletia.doufang.TestAccounts.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.title.TitleBarView;
import com.belletia.doufang.App;
import com.belletia.doufang.BackendTestBase;
import com.belletia.doufang.MainActivity;
import com.belletia.doufang.R;
import com.belletia.doufang.TestAccounts;
import com.belletia.doufang.WebViewActivity;
import com.belletia.doufang.adapter.FansListAdapter;
import com.belletia.doufang.entity.CustomersItemEntity;
import com.belletia.doufang.entity.FansItemEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.enums.ListType;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.module.mine.EditInfoActivity;
import com.belletia.doufang.module.mine.EditUserInfoActivity;
import com.belletia.doufang.module.mine.EditUserPhoneActivity;
import com.belletia.doufang.module.mine.FansListActivity;
import com.belletia.doufang.module.mine.FeedBackActivity;
import com.belletia.doufang.module.mine.MineFragment;
import com.belletia.doufang.module.mine.MineHomeActivity;
import com.belletia.doufang.module.mine.VipMemberActivity;
import com.belletia.doufang.module.mine.statistics.StatisticsActivity;
import com.belletia.doufang.module.user.CodeLoginActivity;
import com.belletia.doufang.module.user.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import backend.MineApi;

/** The mine tab of MainActivity: one's own page, its settings, fans and following. */
public class MineTest extends BackendTestBase {
    /**
     * One password shared by every account in this class, both for logging in and for registering
     * the fans test's extra users.
     */
    private static final String PWD = "123456";
    /**
     * Set only by mineTab. settings, the pause/resume reloads and every tap from main.get() rely
     * on mineTab having run first in the same test.
     */
    private ActivityController<MainActivity> main;

    /**
     * Pairs alternating arguments into a map, e.g. params("UserID", "7", "Type", 0) gives
     * {UserID=7, Type=0}. An odd count throws ArrayIndexOutOfBoundsException for the last key's
     * value, and a non-String key throws ClassCastException.
     */
    private static HashMap<String, Object> params(Object... kv) {
        HashMap<String, Object> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
        return p;
    }

    /**
     * The cast means passing a view that is not a TextView throws ClassCastException rather than
     * failing an assertion.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The own page: MainActivity hides and shows its tab pages, so it is looked up by class. */
    private View mine() {
        // Only a MineFragment whose view exists counts. Before that view is created this returns
        // null, which is why mineTab's wait condition checks for null before it reads the name.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** MainActivity with its mine tab tapped, once the user's page has loaded. */
    private View mineTab() {
        App.getInstance().agreePrivacy();
        // Every call builds a fresh controller and overwrites main, so a test that calls mineTab
        // twice, as the staff test does, checks the second user on a new activity.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_mine).performClick();
        // A non-empty user name means the user-info reply has been bound to the page. The null
        // check comes first so the second mine() call is never made on a page that does not exist
        // yet.
        idleUntil(() -> mine() != null && ((TextView) mine().findViewById(R.id.txt_user_name)).length() > 0);
        return mine();
    }

    /** Taps the view (then lets its debouncer rest) and returns the activity it started. */
    private static Intent tap(Activity from, View view) {
        // The click runs first. The always-true idle pass then lets work the click posted run, and
        // getNextStartedActivity removes the Intent it returns, so each started activity is
        // returned once and a click that starts nothing yields null.
        view.performClick();
        idleUntil(() -> true);
        return shadowOf(from).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            // Builds the class the Intent's component names and passes that same Intent, so extras
            // such as listType, codeType or h5Url reach the new screen. A class that cannot be
            // found becomes an AssertionError, and because the cast is unchecked a wrong T only
            // fails where the caller uses the result.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private EditUserInfoActivity settings() {
        View page = mineTab();
        // The settings icon on the own page leads to EditUserInfoActivity, which is set up and
        // returned to the caller.
        return open(tap(main.get(), page.findViewById(R.id.iv_set)));
    }

    /** No login is kept: a new MainActivity's mine tab opens LoginActivity. */
    private static void assertGuest() {
        // Checks App's login flag, then that the tab of a newly built MainActivity sends the user
        // to LoginActivity instead of the own page.
        assertFalse(App.getInstance().isLogin());
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), tap(guest, guest.findViewById(R.id.tab_mine)).getComponent().getClassName());
    }

    /** The title bar's 保存 of an EditInfoActivity. */
    private static void save(EditInfoActivity edit) {
        // Finds the title bar by climbing two parents up from the input field and taking that
        // layout's first child, then clicks the first view on its END side. This depends on the
        // layout keeping the title bar first.
        ViewGroup root = (ViewGroup) edit.findViewById(R.id.edt_user_name).getParent().getParent();
        ((TitleBarView) root.getChildAt(0)).getLinearLayout(Gravity.END).getChildAt(0).performClick();
    }

    // ---- jobs

    @Test
    public void ownPageShowsTheUserOpensEachEntryAndReloadsAfterAVipPayment() {
        // Every test uses a different phone number, so accounts created or changed in one test do
        // not affect another.
        LoginEntity me = TestAccounts.loginAs("13900000131", PWD);
        // WeChat is set through the API before the page opens, so the page's first load already
        // carries it for the copy check.
        api().updateWeChat(params("UserID", id(me), "WeChat", "wx131")).blockingFirst();
        View page = mineTab();
        assertEquals(me.getUser().getUser_NikeName(), text(page.findViewById(R.id.txt_user_name)));
        // A newly logged-in account has no fans yet, so the counter reads 粉丝 0.
        assertEquals("粉丝 0", text(page.findViewById(R.id.txt_fans)));
        assertEquals(3, ((ViewPager) page.findViewById(R.id.vp_content)).getAdapter().getCount());
        assertEquals("所有房源", ((SlidingTabLayout) page.findViewById(R.id.tabLayout)).getTitleView(1).getText().toString());

        assertEquals(EditUserInfoActivity.class.getName(), tap(main.get(), page.findViewById(R.id.iv_set)).getComponent().getClassName());
        // Following and fans open the same kind of list, told apart only by the listType extra.
        assertEquals(ListType.我关注的, tap(main.get(), page.findViewById(R.id.txt_attention)).getSerializableExtra("listType"));
        assertEquals(ListType.我的粉丝, tap(main.get(), page.findViewById(R.id.txt_fans)).getSerializableExtra("listType"));
        assertEquals(VipMemberActivity.class.getName(), tap(main.get(), page.findViewById(R.id.txt_member)).getComponent().getClassName());
        // The WeChat entry starts no activity. Its effect is the clipboard text and the 复制成功 toast
        // checked below.
        tap(main.get(), page.findViewById(R.id.txt_wechat));
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx131", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The nickname is changed only on the backend. Posting OperateType.会员支付 must make the open
        // page reload, which the new name appearing proves.
        api().updateNikeName(params("UserID", id(me), "NikeName", "会员131")).blockingFirst();
        EventBus.getDefault().post(OperateType.会员支付);
        idleUntil(() -> text(page.findViewById(R.id.txt_user_name)).equals("会员131"));
    }

    @Test
    public void anAvatarIsUploadedSavedAndShownOnTheOwnPage() throws Exception {
        LoginEntity me = TestAccounts.loginAs("13900000132", PWD);
        EditUserInfoActivity settings = settings();
        // Tapping the avatar starts an activity for a result. The test answers that request itself
        // with an 8×8 PNG file URI, as if a picture had been picked.
        settings.findViewById(R.id.iv_user_head).performClick();
        File png = new File(settings.getCacheDir(), "head.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Waits until the backend stores a head-image path under /files/, meaning the upload and
        // the save both completed.
        idleUntil(() -> api().getUserInfo(id(me)).blockingFirst().Result.getUser().getUser_HeadImg().startsWith("/files/"));

        // Pausing and resuming makes the own page load again, so its avatar view picks up the
        // uploaded picture as a bitmap.
        main.pause().resume();
        ImageView head = mine().findViewById(R.id.iv_user_head);
        idleUntil(() -> head.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void nameAgeAreaAndWeChatAreSavedAndShown() {
        TestAccounts.loginAs("13900000133", PWD);
        EditUserInfoActivity settings = settings();
        // Each pair is the settings row to open and the settings text that must then show the
        // saved value. values lists the inputs in the same order.
        int[][] rows = {{R.id.layout_nick_name, R.id.txt_nick_name}, {R.id.layout_age, R.id.txt_age},
                {R.id.layout_address, R.id.txt_address}, {R.id.layout_wechat, R.id.txt_wechat}};
        String[] values = {"新名字", "28", "上海市", "wx133"};
        for (int i = 0; i < rows.length; i++) {
            // Each row opens EditInfoActivity. The row only waits for that screen to finish and
            // for the settings text to match, so the next row starts from a settled state.
            EditInfoActivity edit = open(tap(settings, settings.findViewById(rows[i][0])));
            ((EditText) edit.findViewById(R.id.edt_user_name)).setText(values[i]);
            save(edit);
            View shown = settings.findViewById(rows[i][1]);
            // Copied to an effectively final local so the lambda below can read it.
            String value = values[i];
            idleUntil(() -> edit.isFinishing() && text(shown).equals(value));
        }
        // The own page shows the new name, and the age 28 appears with the suffix 岁, as 28 岁.
        main.pause().resume();
        idleUntil(() -> text(mine().findViewById(R.id.txt_user_name)).equals("新名字")
                && text(mine().findViewById(R.id.txt_age)).equals("28 岁"));
    }

    /** Settings → 手机号 → 获取短信: the code screen in 更换手机号. */
    private CodeLoginActivity phoneChange() {
        // Chains settings → phone row → get-message entry, and checks that the code screen is
        // opened in 更换手机号 mode before building it.
        EditUserInfoActivity settings = settings();
        EditUserPhoneActivity phone = open(tap(settings, settings.findViewById(R.id.layout_phone)));
        Intent intent = tap(phone, phone.findViewById(R.id.layout_get_message));
        assertEquals(CodeType.更换手机号, intent.getSerializableExtra("codeType"));
        return open(intent);
    }

    /** Enters the phone, asks for its code, types the one the SMS brought (or the given one) and taps the button. */
    private void submit(CodeLoginActivity code, String phone, String typed) {
        ((EditText) code.findViewById(R.id.edt_phone)).setText(phone);
        // Cleared so the check and waits that follow only see toasts raised by this step.
        ShadowToast.reset();
        tap(code, code.findViewById(R.id.txt_get_code));
        toast("验证码已发送");
        ((EditText) code.findViewById(R.id.edt_code)).setText(typed != null ? typed : backend.sentCode(phone));
        ShadowToast.reset();
        code.findViewById(R.id.bt_login).performClick();
        // Any toast after the button counts as the answer. Callers then assert which text it was.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void changingThePhoneKeepsTheNewPhoneForTheNextLogin() {
        TestAccounts.loginAs("13900000134", PWD);
        CodeLoginActivity code = phoneChange();
        assertEquals("短信验证码回填", text(code.findViewById(R.id.txt_page_title)));
        // The new phone is unregistered and the real code is used, so this is the success path.
        submit(code, "13900000234", null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(code.isFinishing());
        // The change must reach the locally stored user as well as the backend: the new phone logs
        // in and the old one is reported as unregistered.
        assertEquals("13900000234", App.getInstance().getAppPref().getUserInfo().getUser_Phone());
        assertTrue(TestAccounts.login("13900000234", PWD).isSuccess());
        assertEquals("该手机号未注册", TestAccounts.login("13900000134", PWD).Message);
    }

    @Test
    public void aTakenPhoneOrAWrongCodeLeavesThePhone() {
        // 13900000235 is registered beforehand so that it is already taken when the change asks
        // for it.
        TestAccounts.register("13900000235");
        TestAccounts.loginAs("13900000135", PWD);
        CodeLoginActivity code = phoneChange();
        submit(code, "13900000235", null);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // A free phone with the code 0 isolates the wrong-code answer from the taken-phone answer.
        submit(code, "13900000236", "0");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Neither failure closes the screen or changes the stored phone, and the old phone still
        // logs in.
        assertFalse(code.isFinishing());
        assertEquals("13900000135", App.getInstance().getAppPref().getUserInfo().getUser_Phone());
        assertTrue(TestAccounts.login("13900000135", PWD).isSuccess());
    }

    @Test
    public void feedbackIsSentAndKept() {
        LoginEntity me = TestAccounts.loginAs("13900000135", PWD);
        EditUserInfoActivity settings = settings();
        FeedBackActivity feedback = open(tap(settings, settings.findViewById(R.id.txt_feed_back)));
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("希望增加地图找房");
        feedback.findViewById(R.id.bt_submit).performClick();
        idleUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The first kept feedback record holds the user ID at index 0 and the text at index 1.
        String[] kept = MineApi.of(backend).feedback().get(0);
        assertEquals(id(me), kept[0]);
        assertEquals("希望增加地图找房", kept[1]);
    }

    @Test
    public void theAgreementsOpenFromTheSettingsAndAreServed() throws Exception {
        TestAccounts.loginAs("13900000136", PWD);
        EditUserInfoActivity settings = settings();
        // Both agreements share this prefix and differ only by the code appended, YHXY or ZCXY.
        String agreement = App.getInstance().getString(R.string.base_url) + "Agreement/Agreement.html?Code=";
        // Only the Intents are taken here. The user agreement's Intent is opened as a real
        // WebViewActivity below.
        Intent user = tap(settings, settings.findViewById(R.id.txt_user_privacy));
        assertEquals(agreement + "YHXY", user.getStringExtra("h5Url"));
        assertEquals(agreement + "ZCXY", tap(settings, settings.findViewById(R.id.txt_user_privacy1)).getStringExtra("h5Url"));
        WebViewActivity web = open(user);
        idleUntil(() -> (agreement + "YHXY").equals(shadowOf((WebView) web.findViewById(R.id.wb_content)).getLastLoadedUrl()));
        // A picture that the page asks for is only fetched: the page stays.
        WebView view = web.findViewById(R.id.wb_content);
        // Feeds the page's WebViewClient an image request under the base URL, then checks that the
        // WebView's loaded URL did not change.
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, App.getInstance().getString(R.string.base_url) + "files/logo.png");
        assertEquals(agreement + "YHXY", shadowOf(view).getLastLoadedUrl());
        // Fetches the agreement URL directly and compares the raw body with the agreement text the
        // API returns, both decoded as UTF-8.
        try (InputStream page = new URL(agreement + "YHXY").openStream()) {
            assertEquals(api().getAgreementByCode("YHXY").blockingFirst().Result.getAgreement(),
                    new String(page.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void loggingOutClosesEverythingAndLeavesAGuest() {
        TestAccounts.loginAs("13900000137", PWD);
        EditUserInfoActivity settings = settings();
        // Logging out starts LoginActivity and finishes both settings and MainActivity in the same
        // tap, with no waiting.
        assertEquals(LoginActivity.class.getName(), tap(settings, settings.findViewById(R.id.bt_exit)).getComponent().getClassName());
        assertTrue(settings.isFinishing() && main.get().isFinishing());
        assertGuest();
    }

    @Test
    public void aCancelledAccountIsRemovedLeavesAGuestAndCanNoLongerLogIn() {
        TestAccounts.loginAs("13900000138", PWD);
        EditUserInfoActivity settings = settings();
        // Cancelling the account is asynchronous, so the test waits for both screens to finish
        // before checking the backend.
        settings.findViewById(R.id.txt_cancel).performClick();
        idleUntil(() -> settings.isFinishing() && main.get().isFinishing());
        // The cancelled phone is reported as unregistered, so the account is removed rather than
        // just logged out.
        assertEquals("该手机号未注册", TestAccounts.login("13900000138", PWD).Message);
        assertGuest();
    }

    @Test
    public void fansAndFollowingArePagedWithoutRepeatsAndOpenEachUsersPage() {
        LoginEntity me = TestAccounts.loginAs("13900000139", PWD);
        String first = null;
        // Registers 11 fans, e.g. i=0 gives 13900000140 and i=10 gives 13900000150. Each follows
        // the logged-in user with Type 0, and the first is remembered.
        for (int i = 0; i < 11; i++) {
            String fan = id(TestAccounts.register("139000001" + (40 + i), PWD).Result);
            api().getFollowLike(params("UserID", fan, "OtherID", id(me), "Type", 0)).blockingFirst();
            first = first == null ? fan : first;
        }
        // The user follows back only the first fan, so the following list must hold exactly one
        // entry.
        api().getFollowLike(params("UserID", id(me), "OtherID", first, "Type", 0)).blockingFirst();
        View page = mineTab();
        assertEquals("粉丝 11", text(page.findViewById(R.id.txt_fans)));

        FansListActivity fans = open(tap(main.get(), page.findViewById(R.id.txt_fans)));
        assertTrue(find(fans.getWindow().getDecorView(), "我的粉丝") != null);
        RecyclerView list = fans.findViewById(R.id.rv_contentFastLib);
        FansListAdapter adapter = (FansListAdapter) list.getAdapter();
        // The first page holds 10 of the 11 fans. Loading more must bring exactly the 11th and end
        // the loading state.
        idleUntil(() -> adapter.getData().size() == 10);
        adapter.getLoadMoreModule().loadMoreToLoading();
        idleUntil(() -> adapter.getData().size() == 11 && !adapter.getLoadMoreModule().isLoading());
        // 11 distinct IDs across both pages means the second page repeated no one from the first.
        List<String> ids = adapter.getData().stream().map(FansItemEntity::getFollowLike_UserID).distinct().collect(Collectors.toList());
        assertEquals(11, ids.size());
        // A reload must return to a 10-item first page that starts with the same fan as before.
        fans.loadData();
        idleUntil(() -> adapter.getData().size() == 10 && adapter.getData().get(0).getFollowLike_UserID().equals(ids.get(0)));
        // The RecyclerView only creates view holders once it is measured and laid out, so without
        // this findViewHolderForAdapterPosition(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        Intent home = tap(fans, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_user_head));
        assertEquals(MineHomeActivity.class.getName(), home.getComponent().getClassName());
        // The top row's user_id equals the first fan registered, so the list puts that fan first.
        assertEquals(first, home.getStringExtra("user_id"));

        FansListActivity following = open(tap(main.get(), page.findViewById(R.id.txt_attention)));
        assertTrue(find(following.getWindow().getDecorView(), "我关注的") != null);
        FansListAdapter followed = (FansListAdapter) ((RecyclerView) following.findViewById(R.id.rv_contentFastLib)).getAdapter();
        idleUntil(() -> followed.getData().size() == 1);
        assertEquals(first, followed.getData().get(0).getFollowLike_OtherID());
    }

    // ---- checks and user types

    @Test
    public void editsStopOnEmptyInputAndKeepTheirLengthAndKindOfInput() {
        // Blank input is refused with a toast and the screen stays open.
        TestAccounts.loginAs("13900000129", PWD);
        EditUserInfoActivity settings = settings();
        EditInfoActivity name = open(tap(settings, settings.findViewById(R.id.layout_nick_name)));
        EditText input = name.findViewById(R.id.edt_user_name);
        input.setText("  ");
        save(name);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        // Twelve characters are typed and only 10 are kept, and the counter text is then asserted
        // as 0/10.
        input.setText("一二三四五六七八九十十一");
        assertEquals(10, input.length());
        assertEquals("0/10", text(name.findViewById(R.id.txt_length)));

        int[] rows = {R.id.layout_age, R.id.layout_address, R.id.layout_wechat};
        // Maximum lengths for age, area and WeChat, checked by typing 24 characters into each,
        // e.g. age keeps 3.
        int[] max = {3, 20, 10};
        for (int i = 0; i < rows.length; i++) {
            EditText field = open(tap(settings, settings.findViewById(rows[i]))).findViewById(R.id.edt_user_name);
            field.setText("123456789012345678901234");
            assertEquals(max[i], field.length());
        }
        EditInfoActivity age = open(tap(settings, settings.findViewById(R.id.layout_age)));
        // The age field accepts numbers only.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) age.findViewById(R.id.edt_user_name)).getInputType());
    }

    @Test
    public void aStaffUserSeesBusinessCountersAndEntriesWhereOthersSeeSocialOnes() {
        // This account is the staff user. Adding one customer for it makes its counter read 客户 1
        // 位.
        LoginEntity staff = TestAccounts.loginAs("13900000001", PWD);
        CustomersItemEntity customer = new CustomersItemEntity();
        customer.setCustomer_UserID(id(staff));
        customer.setCustomer_Name("王先生");
        customer.setCustomer_Phone("13700000131");
        api().postEditOrAddCustomer(customer).blockingFirst();
        View page = mineTab();
        assertEquals("客户 1 位", text(page.findViewById(R.id.txt_customer)));
        // The business set must be visible and the social set hidden for staff, and the other way
        // round for the account logged in after it.
        int[] business = {R.id.labels, R.id.txt_customer, R.id.txt_match, R.id.txt_house_info, R.id.txt_tel, R.id.txt_look, R.id.txt_sales};
        int[] social = {R.id.txt_member, R.id.txt_prize, R.id.txt_attention, R.id.txt_fans};
        for (int v : business) assertEquals(View.VISIBLE, page.findViewById(v).getVisibility());
        for (int v : social) assertEquals(View.GONE, page.findViewById(v).getVisibility());
        assertEquals(StatisticsActivity.class.getName(), tap(main.get(), page.findViewById(R.id.txt_sales)).getComponent().getClassName());
        int[] entries = {R.id.txt_customer, R.id.txt_match, R.id.txt_look, R.id.txt_house_info};
        // codeType each business entry must pass, in the same order as entries.
        CodeType[] types = {CodeType.客户列表, CodeType.匹配, CodeType.带看记录, CodeType.房源列表};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(types[i], tap(main.get(), page.findViewById(entries[i])).getSerializableExtra("codeType"));
        }

        // Logging in as another account and calling mineTab again builds a fresh MainActivity for
        // the non-staff check.
        TestAccounts.loginAs("13900000130", PWD);
        View other = mineTab();
        for (int v : business) assertEquals(View.GONE, other.findViewById(v).getVisibility());
        for (int v : social) assertEquals(View.VISIBLE, other.findViewById(v).getVisibility());
    }
}
