package com.midanor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity as the target of the given route formats ("Name" or "Name/:param").
 * The mappings in com.midanor.dtrouter.RouterMapping_* are written from these.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Router {
    String[] value();

    /** Parameters handed to the activity as boolean extras. */
    String[] booleanParams() default {};
}
