// Stand-in for the customer-service SDK's (Qiyu) options given to Unicorn.init.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
}
