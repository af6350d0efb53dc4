// Stand-in for the customer-service SDK's (Qiyu) default media filter; the system picker filters by type only.
package com.qiyukf.unicorn.mediaselect.filter.impl;

public class DefaultFilter {
}
