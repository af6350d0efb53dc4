// Stand-in for the push channel's intent service base (not served): runIntentInService starts the
// named service with the intent.
package org.android.agoo.control;

import android.content.Context;
import android.content.Intent;

public abstract class BaseIntentService {

    public static void runIntentInService(Context context, Intent intent, String className) {
        intent.setClassName(context, className);
        context.startService(intent);
    }
}
