// Stand-in for the customer-service SDK's (Qiyu) media picker "original" checkbox callback.
package com.qiyukf.unicorn.mediaselect.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
