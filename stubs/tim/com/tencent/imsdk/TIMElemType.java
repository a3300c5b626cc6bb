// Stand-in for Tencent IM SDK (TIM, 3.x API): message element types (com.tencent.imsdk.TIMElemType).
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, GroupSystem, SNSTips, ProfileTips, Video
}
