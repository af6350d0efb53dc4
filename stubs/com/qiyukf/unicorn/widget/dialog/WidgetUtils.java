// Stand-in for the customer-service SDK's (Qiyu) confirm dialog: an AlertDialog whose confirm button is 0 and
// cancel button 1.
package com.qiyukf.unicorn.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class WidgetUtils {

    public interface ButtonClickListener {
        void onButtonClick(int which);
    }

    public static void showYsfDialog(Context context, String title, String message, String confirm, String cancel,
                                     boolean cancelable, final ButtonClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButtonClick(0);
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButtonClick(1);
                    }
                }).show();
    }
}
