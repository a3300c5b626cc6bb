// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the customisation point an advice is bound to (com.alibaba.mobileim.aop.Pointcut).
package com.alibaba.mobileim.aop;

public class Pointcut {
    private final PointCutEnum pointCut;

    public Pointcut(PointCutEnum pointCut) {
        this.pointCut = pointCut;
    }
}
