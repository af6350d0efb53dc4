// Stand-in for the customer-service SDK's (Qiyu) picked media item: its type and content URI.
package com.qiyukf.unicorn.mediaselect.internal.entity;

import android.net.Uri;

public class Item {
    public final String mimeType;
    public final Uri uri;

    public Item(String mimeType, Uri uri) {
        this.mimeType = mimeType;
        this.uri = uri;
    }
}
