// Stand-in for WeChat Pay (a billing service that cannot be had here): the app's pay screen
// (wxapi/WXPayEntryActivity) asks it to pay an amount; with no WeChat app and no pay server it
// answers unpaid. Only a test's own call to setPaid(true) makes it answer paid.
package com.tencent.mm.pay;

import android.os.Handler;
import android.os.Looper;

public final class WeChatPay {

    /** The answer of a payment request: whether the amount was paid. */
    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean paid;

    private WeChatPay() {
    }

    /** For tests only: the answer the next requests get. */
    public static void setPaid(boolean paidForTest) {
        paid = paidForTest;
    }

    /** Asks to pay the amount for the order; the answer comes on the main thread. */
    public static void pay(String amount, String order, Callback callback) {
        final boolean answer = paid;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(answer));
    }
}
