// Stand-in for the payment SDKs (Alipay, WeChat Pay) that helper.PayHelper calls: no payment service can be reached here.
package pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Takes a payment request and answers on the main thread, as the SDKs do. It never takes money:
 * every answer is "unpaid", unless a test has set {@link #paid} (nothing in the app or in this
 * stand-in sets it).
 */
public final class PaySdk {
    /** The answer: true when the payment went through. */
    public interface Callback {
        void onResult(boolean paid);
    }

    /** Set by tests only. */
    static boolean paid;

    private PaySdk() {
    }

    /** channel: "alipay" or "wechat"; order: the order string from the backend (may be null). */
    public static void pay(Activity activity, String channel, String order, Callback callback) {
        boolean result = paid;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
