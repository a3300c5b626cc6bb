// Stand-in for com.bilibili.annotation.annotation.Explain (an annotation library not served by the
// registry): a note on a class saying who wrote it, when and what it is for. It has no effect at run time.
package com.bilibili.annotation.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
public @interface Explain {
    String createtime() default "";

    String creator() default "";

    String desc() default "";
}
