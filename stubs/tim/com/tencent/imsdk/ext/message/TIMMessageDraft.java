// Stand-in for Tencent IM SDK (TIM, 3.x API): a conversation's draft (com.tencent.imsdk.ext.message.TIMMessageDraft).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMElem;

import java.util.ArrayList;
import java.util.List;

public class TIMMessageDraft {
    private final List<TIMElem> elems = new ArrayList<>();

    public List<TIMElem> getElems() {
        return elems;
    }
}
