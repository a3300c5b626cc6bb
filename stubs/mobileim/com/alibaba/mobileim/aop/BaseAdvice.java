// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): base of all customisation classes (com.alibaba.mobileim.aop.BaseAdvice).
package com.alibaba.mobileim.aop;

public class BaseAdvice {
    protected final Pointcut pointcut;

    public BaseAdvice(Pointcut pointcut) {
        this.pointcut = pointcut;
    }
}
