package com.ss.baselib.net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Key used to decrypt the response body of the annotated call.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DecryptResponse {
    /**
     * The default empty value turns decryption off, so the body is parsed as plain JSON.
     */
    String value() default "";
}
