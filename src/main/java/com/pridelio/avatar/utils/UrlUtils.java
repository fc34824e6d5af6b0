/*
 * Encodes single form values for the bodies that HttpClient.post sends.
 */
package com.pridelio.avatar.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {

    /**
     * URL-encodes a form value as UTF-8.
     */
    public static String encode(String value) {
        // Spaces become "+". Every Java platform supports UTF-8, so the checked exception is only
        // rethrown unchecked.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
