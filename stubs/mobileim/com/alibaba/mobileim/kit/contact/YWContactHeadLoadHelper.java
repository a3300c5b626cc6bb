// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): avatar loader handed to custom item views (com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper).
package com.alibaba.mobileim.kit.contact;

public class YWContactHeadLoadHelper {
}
