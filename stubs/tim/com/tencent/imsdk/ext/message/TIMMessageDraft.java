// Stand-in for Tencent IM SDK (TIM, 3.x API): a conversation's draft (com.tencent.imsdk.ext.message.TIMMessageDraft).
package com.tencent.imsdk.ext.message;

public class TIMMessageDraft {
}
