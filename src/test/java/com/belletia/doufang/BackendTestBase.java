package com.belletia.doufang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import backend.BackendServer;

/** Runs a test under Robolectric with a fresh backend stand-in on the port of the app's base URL. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    /** Reads the backend's JSON with its date format. */
    protected static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /** The screens the test opened (as {@link #next} does), closed after it. */
    protected static final List<ActivityController<?>> opened = new ArrayList<>();
    protected BackendServer backend;

    /** Waits while another test run on this machine holds the port. */
    @Before
    public void startBackend() throws Exception {
        // A new event bus, so screens that an earlier test left open hear none of this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // A new IM service too, since the backend's user ids start over in each test.
        Field im = V2TIMManager.class.getDeclaredField("instance");
        im.setAccessible(true);
        im.set(null, new V2TIMManager());
        // The home feed asks for the location; granted here so the request starts no activity.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int port = URI.create(App.getInstance().getString(R.string.base_url)).getPort();
        for (int tries = 0; backend == null; tries++) {
            try {
                backend = BackendServer.start(port);
            } catch (BindException e) {
                if (tries > 600) throw e;
                Thread.sleep(200);
            }
        }
    }

    /** Closes the opened screens first, so none of them hears a later test's events. */
    @After
    public void stopBackend() {
        try {
            for (ActivityController<?> c : opened) c.pause().stop().destroy();
            opened.clear();
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper until the condition holds: replies arrive on the main thread. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first TextView whose text is the given text, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The first view of the type, or null. */
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V v = find(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the view showing the text (or its clickable row) once it shows. */
    protected static void tap(Supplier<View> root, String text) {
        idleUntil(() -> find(root.get(), text) != null);
        View v = find(root.get(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void toast(String expected) {
        idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Pulls up the refresh layout around the view for the next page, and lets its animation run. */
    protected static void loadMore(View inList) {
        View v = inList;
        while (!(v instanceof SmartRefreshLayout)) v = (View) v.getParent();
        ((SmartRefreshLayout) v).autoLoadMore();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** Opens the screen that the activity started; it is closed after the test. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Parcel parcel = Parcel.obtain(); // extras travel as copies, as between Android's processes
        shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup().get();
    }
}
