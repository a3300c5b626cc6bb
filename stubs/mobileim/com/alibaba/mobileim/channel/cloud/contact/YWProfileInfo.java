// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): a profile from the IM server (com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo).
package com.alibaba.mobileim.channel.cloud.contact;

public class YWProfileInfo {
    public String userId;
    public String nick;
    public String icon;
}
