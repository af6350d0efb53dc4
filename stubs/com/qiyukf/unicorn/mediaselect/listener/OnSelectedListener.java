// Stand-in for the customer-service SDK's (Qiyu) media picker selection callback.
package com.qiyukf.unicorn.mediaselect.listener;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<String> paths);
}
