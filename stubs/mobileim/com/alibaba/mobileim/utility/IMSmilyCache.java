// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): emoticon cache handed to notification tips (com.alibaba.mobileim.utility.IMSmilyCache).
package com.alibaba.mobileim.utility;

public class IMSmilyCache {
}
