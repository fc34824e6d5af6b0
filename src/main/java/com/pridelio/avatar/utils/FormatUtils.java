package com.pridelio.avatar.utils;

public class FormatUtils {

    /**
     * Whole megabytes (1024 * 1024 bytes), rounded down.
     */
    public static int toMegabytes(long bytes) {
        return (int) (bytes / (1024L * 1024L));
    }
}
