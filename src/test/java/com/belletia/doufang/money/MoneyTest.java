package com.belletia.doufang.money;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aries.library.common.retrofit.FastRetrofit;
import com.belletia.doufang.BackendTestBase;
import com.belletia.doufang.TestAccounts;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.module.mine.VipMemberActivity;
import com.belletia.doufang.retrofit.service.ApiService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** VIP purchase, distribution statistics, the QR code and withdrawals, run from the screens' own start. */
public class MoneyTest extends BackendTestBase {
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<OperateType> events = new ArrayList<>();

    @Subscribe
    public void on(OperateType type) {
        events.add(type);
    }

    @After
    public void closeScreens() throws Exception {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        setPaid(false);
    }

    /** The test-only switch of the payment stand-in. */
    private static void setPaid(boolean paid) throws Exception {
        Field f = Class.forName("pay.PaySdk").getDeclaredField("paid");
        f.setAccessible(true);
        f.set(null, paid);
    }

    static ApiService api() {
        return FastRetrofit.getInstance().createService(ApiService.class);
    }

    static <A extends Activity> A open(Class<A> type) {
        ActivityController<A> c = Robolectric.buildActivity(type).setup();
        opened.add(c);
        return c.get();
    }

    static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        return root;
    }

    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    static Supplier<View> screen(Activity a) {
        return () -> laidOut(a.getWindow().getDecorView());
    }

    static View popup() {
        return laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Taps the view showing the text (or its clickable row) once it shows. */
    static void tap(Supplier<View> root, String text) {
        idleUntil(() -> find(root.get(), text) != null);
        View v = find(root.get(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(getMainLooper()).idle();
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
        tap(screen(vip), "立即开通");
        assertEquals("请选择会员类型", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        tap(screen(vip), "季度会员");
        tap(screen(vip), "立即开通");
        tap(MoneyTest::popup, "支付宝支付");
        idleUntil(() -> "支付未成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vip.isFinishing());
        assertNull(user(id).getUser_VipTime());
    }

    @Test
    public void aPaidAnswerPostsTheVipPaymentAndCloses() throws Exception {
        TestAccounts.loginAs("13800000022", "abc123");
        EventBus.getDefault().register(this);
        setPaid(true);
        VipMemberActivity vip = open(VipMemberActivity.class);
        tap(screen(vip), "年度会员");
        tap(screen(vip), "立即开通");
        tap(MoneyTest::popup, "微信支付");
        idleUntil(vip::isFinishing);
        assertEquals(List.of(OperateType.会员支付), events);
    }
}
