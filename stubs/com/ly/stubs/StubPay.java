/*
 * Stand-in for a channel's billing SDK, which is not rebuilt here: it takes no payment and answers
 * unpaid (11). Only a test's own call to setAnswerPaid makes it answer paid (10).
 */
package com.ly.stubs;

import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.base.IPay;

public class StubPay implements IPay {

    private static boolean answerPaid = false;

    /** For tests only. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public void pay(PayParams data) {
        if (answerPaid) {
            LYSDK.getInstance().onResult(10, "paid " + data.getProductName());
        } else {
            LYSDK.getInstance().onResult(11, "unpaid: the billing stand-in takes no payment");
        }
    }
}
