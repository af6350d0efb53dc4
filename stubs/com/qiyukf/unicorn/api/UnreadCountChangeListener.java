// Stand-in for the customer-service SDK's (Qiyu) unread-count callback.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
