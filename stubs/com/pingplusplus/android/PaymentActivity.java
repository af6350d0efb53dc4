// Stand-in for the Ping++ payment screen (the SDK is a billing service, not served): with no payment app here it
// answers unpaid, RESULT_OK with pay_result "invalid"; only a test may set another outcome through payResult.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    static final String EXTRA_CHARGE = "charge";

    /** The pay_result this screen answers; tests alone set another ("success", "fail", "cancel"). */
    public static String payResult = "invalid";

    /** The error_msg sent with the result, when set (tests only). */
    public static String errorMsg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Answers at once, charging nothing; the Ping++ screen first takes payment through a
        // payment channel.
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        if (errorMsg != null) {
            data.putExtra("error_msg", errorMsg);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
