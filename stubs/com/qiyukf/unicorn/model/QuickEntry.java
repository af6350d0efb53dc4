// Stand-in for the customer-service SDK's (Qiyu) quick entry: a shortcut's name and icon.
package com.qiyukf.unicorn.model;

public class QuickEntry {
    private final String name;
    private final String iconUrl;

    public QuickEntry(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
