/*
 * Marks a public method for EventBus.register; it is kept at runtime for reflection, and delivery
 * defaults to the main thread.
 */
package com.welrerio.wifi.LwlEventBus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    ThreadMode thread() default ThreadMode.MAIN_THREAD;
}
