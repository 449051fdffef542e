// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.mcp.plugin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes one tool parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface McpProperty {
    String defaultValue() default "";

    String desc() default "";

    boolean required() default true;
}
