// Stand-in for the analytics SDK's crash-defend callback (not served); nothing in the app calls
// into it, so it holds no members.
package com.alibaba.sdk.android.utils.crashdefend;

public interface SDKMessageCallback {
}
