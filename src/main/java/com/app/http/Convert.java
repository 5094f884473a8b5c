/*
 * Routes all JSON conversion through one static Gson instance; Gson is thread-safe, so the shared
 * field can be used from any thread.
 */
package com.app.http;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson 的 json 转换
 */
public class Convert {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Use with a TypeToken type for generic targets such as List<Foo>, which a Class cannot
     * express.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    /**
     * json 数组转成列表，空内容得到空列表
     */
    public static <T> List<T> getListFromJSON(String json, Class<T[]> type) {
        // Parses into an array because Class<T[]> keeps the element type that a List class literal
        // would lose to erasure.
        T[] array = GSON.fromJson(json, type);
        // Gson returns null for empty input.
        if (array == null) {
            return new ArrayList<T>();
        }
        // Copies into an ArrayList because Arrays.asList is fixed-size, so callers can add to or
        // remove from the result.
        return new ArrayList<T>(Arrays.asList(array));
    }
}
