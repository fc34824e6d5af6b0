/*
 * Holds one shared Gson instance and a helper that builds parameterized types for decoding generic
 * JSON.
 */
package com.pridelio.avatar.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonHolder {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * The generic type raw&lt;args&gt;, e.g. typeOf(Result.class, PridelioUser.class).
     */
    public static ParameterizedType typeOf(Type raw, Type... args) {
        // The cast holds because getParameterized always describes a parameterized type.
        return (ParameterizedType) TypeToken.getParameterized(raw, args).getType();
    }
}
