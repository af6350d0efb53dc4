// Stand-in for the customer-service SDK's (Qiyu) list dialog: an AlertDialog of items.
package com.qiyukf.unicorn.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogHelper {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public static void showItemsDialog(Context context, CharSequence title, CharSequence[] items,
                                       final OnItemClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(which);
            }
        }).show();
    }
}
