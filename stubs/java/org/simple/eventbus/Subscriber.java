// Stand-in for AndroidEventBus (org.simple.eventbus, not served by Maven Central), written from this project's callers:
// @Subscriber(tag = "...", mode = ThreadMode.MAIN) on private methods with one parameter or none.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a registered object as a receiver of the events posted with the same tag.
 * Kept at run time because EventBus finds these methods by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    String tag() default "";

    ThreadMode mode() default ThreadMode.MAIN;
}
