// Stand-in for the customer-service SDK's (Qiyu) leave-message screen; only its photo-delete callback is used.
package com.qiyukf.unicorn.ui.activity;

public final class LeaveMessageActivity {
    public interface OnPhotoDeleteListener {
        void onDelete(int position);
    }
}
