/*
 * Covers VIP purchase, the distribution statistics screen, the invite QR code and withdrawals
 * against the test backend, starting each screen directly. open builds activities and records them
 * in opened, and closeScreens tears all of them down after each test, together with the EventBus
 * registration and the payment switch. Screens are searched by their visible text with find on a
 * decor view that screen and popup lay out first, and tap is handed such a Supplier so each lookup
 * works on the current layout. invite and staffWithMoney seed accounts, invite chains and balances
 * through the API and MoneyApi before a screen loads.
 */
package com.belletia.doufang.money;

import static com.belletia.doufang.TestAccounts.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;

import com.belletia.doufang.BackendTestBase;
import com.belletia.doufang.TestAccounts;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.module.mine.VipMemberActivity;
import com.belletia.doufang.module.mine.statistics.QrCodeActivity;
import com.belletia.doufang.module.mine.statistics.StatisticsActivity;
import com.belletia.doufang.module.mine.statistics.WithdrawActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.HashMap;
import javax.imageio.ImageIO;

import backend.MoneyApi;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** VIP purchase, distribution statistics, the QR code and withdrawals, run from the screens' own start. */
public class MoneyTest extends BackendTestBase {
    /**
     * Filled by on only while this test instance is registered with EventBus, which only the
     * paid-answer test does.
     */
    private final List<OperateType> events = new ArrayList<>();

    @Subscribe
    public void on(OperateType type) {
        events.add(type);
    }

    @After
    public void closeScreens() throws Exception {
        // Every activity built here is paused, stopped and destroyed, and the list is cleared, so
        // the next test starts with none open.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        // Only one test registers, so this is guarded to avoid unregistering an instance that was
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // The switch is static, so it is reset after every test so that a paid answer cannot carry
        // into the next test.
        setPaid(false);
    }

    /** The test-only switch of the payment stand-in. */
    private static void setPaid(boolean paid) throws Exception {
        // The field is set through reflection with a null target because it is static, and
        // setAccessible allows the write.
        Field f = Class.forName("pay.PaySdk").getDeclaredField("paid");
        f.setAccessible(true);
        f.set(null, paid);
    }

    static <A extends Activity> A open(Class<A> type) {
        ActivityController<A> c = Robolectric.buildActivity(type).setup();
        // Recorded so closeScreens can tear the activity down after the test.
        opened.add(c);
        return c.get();
    }

    static View laidOut(View root) {
        // A fixed 1080×5000 size lays out even long screens in full, so text further down can
        // still be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        return root;
    }

    static Supplier<View> screen(Activity a) {
        // Each get() lays the decor view out again, so a lookup sees rows added since the last
        // one.
        return () -> laidOut(a.getWindow().getDecorView());
    }

    static View popup() {
        // Always the most recently shown dialog, such as the payment-method choice.
        return laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private UserEntity user(String id) {
        return api().getUserInfo(id).blockingFirst().Result.getUser();
    }

    @Test
    public void buyVipIsNotPaidByTheStandIn() {
        String id = TestAccounts.loginAs("13800000021", "abc123").getUser().getUser_ID();
        VipMemberActivity vip = open(VipMemberActivity.class);
        idleUntil(() -> find(screen(vip).get(), "季度会员") != null);
        assertTrue(find(screen(vip).get(), "30天内每天可发布1条房源视频") != null);
        // Tapping buy with no package chosen only raises a toast.
        tap(screen(vip), "立即开通");
        assertEquals("请选择会员类型", ShadowToast.getTextOfLatestToast());

        tap(screen(vip), "季度会员");
        tap(screen(vip), "立即开通");
        tap(MoneyTest::popup, "支付宝支付");
        // Without a paid answer the purchase ends in a 支付未成功 toast, the screen stays open and no
        // VIP time is set.
        idleUntil(() -> "支付未成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vip.isFinishing());
        assertNull(user(id).getUser_VipTime());
        // The order is still recorded, and for the quarterly choice its RechargeID is 2.
        assertEquals("2", MoneyApi.of(backend).orders.get(0).get("RechargeID").getAsString());
    }

    @Test
    public void aPaidAnswerPostsTheVipPaymentAndCloses() throws Exception {
        TestAccounts.loginAs("13800000022", "abc123");
        EventBus.getDefault().register(this);
        // Set before the screen opens, so the payment started below returns paid.
        setPaid(true);
        VipMemberActivity vip = open(VipMemberActivity.class);
        tap(screen(vip), "年度会员");
        tap(screen(vip), "立即开通");
        tap(MoneyTest::popup, "微信支付");
        idleUntil(vip::isFinishing);
        // Exactly one 会员支付 event is posted, the same one the own page reloads on.
        assertEquals(List.of(OperateType.会员支付), events);
    }

    /** GetCode, then PostRegisterUser with the inviter's code; returns the new user's own code. */
    private static String invite(String phone, String parentCode) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("phone", phone);
        // Registration needs a message code, so one is requested for the phone and passed straight
        // on.
        p.put("code", api().getMessageCode(phone).blockingFirst().Result);
        p.put("pwd", "abc123");
        // The key is spelled parendCode as written here, and it carries the inviter's code.
        p.put("parendCode", parentCode);
        // Returns the new user's own code, so calls can be nested to build a two-level invite
        // chain.
        return api().register(com.belletia.doufang.retrofit.repository.ApiRepository.getInstance().getRequestBody(p)).blockingFirst().Result.getUser().getUser_Code();
    }

    private String staffWithMoney(long cents) {
        String id = TestAccounts.loginAs("13900000001", "abc123").getUser().getUser_ID();
        // The amount is in cents, e.g. 12345 shows as 123.45 and 10000 as 100.00.
        MoneyApi.of(backend).credit(id, cents, "下级开通会员佣金");
        return id;
    }

    @Test
    public void statisticsShowInviteesAndMoneyRecords() {
        String code = user(staffWithMoney(12345)).getUser_Code();
        // The staff user invites 13800000031, who invites 13800000032. Ten more direct invitees,
        // 13800000100 to 13800000109, follow.
        invite("13800000032", invite("13800000031", code));
        for (int i = 0; i < 10; i++) invite("1380000010" + i, code);
        StatisticsActivity stats = open(StatisticsActivity.class);
        idleUntil(() -> find(screen(stats).get(), "用户0031") != null && find(screen(stats).get(), "用户0032") != null);
        // The last invitee is not on the first page. Loading more on the list holding 用户0031
        // brings it in.
        assertNull(find(screen(stats).get(), "用户0109"));
        loadMore(find(screen(stats).get(), "用户0031"));
        idleUntil(() -> find(screen(stats).get(), "用户0109") != null);
        tap(screen(stats), "收支明细");
        // the balance and the record come in two replies
        idleUntil(() -> find(screen(stats).get(), "123.45") != null && find(screen(stats).get(), "下级开通会员佣金") != null);
    }

    @Test
    public void qrCodeShowsTheInviteLink() throws Exception {
        String id = TestAccounts.loginAs("13800000041", "abc123").getUser().getUser_ID();
        QrCodeActivity qr = open(QrCodeActivity.class);
        ImageView image = qr.findViewById(com.belletia.doufang.R.id.iv_qr_code);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        // The shown QR bitmap is 400 pixels wide.
        assertEquals(400, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The QR image is fetched again from the API as Base64 PNG and decoded with ZXing, and its
        // text must end with the user's own invite code.
        byte[] png = Base64.getDecoder().decode((String) api().getQrCode(id).blockingFirst().Result);
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)))).getText();
        assertTrue(text, text.endsWith("parentCode=" + user(id).getUser_Code()));
    }

    @Test
    public void withdrawFromTheDetailTab() {
        // A balance of 10000 cents allows 100.00 to be withdrawn.
        staffWithMoney(10000);
        StatisticsActivity stats = open(StatisticsActivity.class);
        tap(screen(stats), "收支明细");
        tap(screen(stats), "提现");
        // The withdraw button starts WithdrawActivity, which is built with that Intent and
        // recorded for teardown.
        Intent next = shadowOf(stats).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<WithdrawActivity> c = Robolectric.buildActivity(WithdrawActivity.class, next).setup();
        opened.add(c);
        WithdrawActivity w = c.get();
        // The empty form is refused with 请输入姓名. After name and account are filled it is refused
        // with 请输入余额, so the fields are checked in that order.
        tap(screen(w), "确认提现");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) w.findViewById(com.belletia.doufang.R.id.edt_user_name)).setText("张三");
        ((EditText) w.findViewById(com.belletia.doufang.R.id.edt_account)).setText("zhangsan@example.com");
        tap(screen(w), "确认提现");
        assertEquals("请输入余额", ShadowToast.getTextOfLatestToast());
        ((EditText) w.findViewById(com.belletia.doufang.R.id.edt_money)).setText("500");
        tap(screen(w), "确认提现");
        // 500 is more than the balance, so the backend refuses it and names the 100.00 that can be
        // withdrawn, and the screen stays open.
        idleUntil(() -> "余额不足，可提现100.00元".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(w.isFinishing());

        // Switches the method to 微信 before a valid amount of 30.
        find(screen(w).get(), "微信").performClick();
        ((EditText) w.findViewById(com.belletia.doufang.R.id.edt_money)).setText("30");
        tap(screen(w), "确认提现");
        idleUntil(w::isFinishing);
        // The statistics screen then shows the 30.00 withdrawal to 微信 and the remaining balance
        // 70.00.
        idleUntil(() -> find(screen(stats).get(), "提现到微信 30.00元") != null && find(screen(stats).get(), "70.00") != null);
    }
}
