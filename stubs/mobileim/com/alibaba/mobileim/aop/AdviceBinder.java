// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): binds the app's customisation classes to points (com.alibaba.mobileim.aop.AdviceBinder).
// The stand-in keeps the binding and creates the advice (constructor taking a Pointcut) on demand.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> sBindings = new EnumMap<>(PointCutEnum.class);
    private static final Map<PointCutEnum, Object> sAdvices = new EnumMap<>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        sBindings.put(pointCut, adviceClass);
        sAdvices.remove(pointCut);
    }

    /** The advice bound to the point, or null; created once. */
    public static synchronized <T> T getAdvice(PointCutEnum pointCut, Class<T> type) {
        Object advice = sAdvices.get(pointCut);
        if (advice == null) {
            Class<?> cls = sBindings.get(pointCut);
            if (cls == null) {
                return null;
            }
            try {
                java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor(Pointcut.class);
                c.setAccessible(true);
                advice = c.newInstance(new Pointcut(pointCut));
            } catch (Exception e) {
                return null;
            }
            sAdvices.put(pointCut, advice);
        }
        return type.isInstance(advice) ? type.cast(advice) : null;
    }
}
