// Stand-in for the customer-service SDK's (Qiyu) media picker image engine; the system picker draws its own images.
package com.qiyukf.unicorn.mediaselect.engine.impl;

public class DefaultImageEngine {
}
