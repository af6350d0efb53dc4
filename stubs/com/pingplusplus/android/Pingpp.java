// Stand-in for the Ping++ payment SDK (com.pingplusplus.android.Pingpp, a billing service, not served):
// createPayment starts the stand-in payment screen, which answers unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static boolean DEBUG = false;

    public static final int REQUEST_CODE_PAYMENT = 1;

    public static void createPayment(Activity activity, String chargeJson) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, chargeJson);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
