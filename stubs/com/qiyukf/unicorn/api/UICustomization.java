// Stand-in for the customer-service SDK's (Qiyu) UI customisation: button colours (0 = not set).
package com.qiyukf.unicorn.api;

public class UICustomization {
    /** A colour state list resource id. */
    public int buttonBackgroundColorList;
    public int buttonTextColor;
}
