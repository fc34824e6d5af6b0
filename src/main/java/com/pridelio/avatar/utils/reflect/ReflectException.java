/*
 * Unchecked wrapper for any reflection failure, keeping the original exception as its cause.
 */
package com.pridelio.avatar.utils.reflect;

public class ReflectException extends RuntimeException {

    private static final long serialVersionUID = 663038727503637969L;

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
