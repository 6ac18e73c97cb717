/*
 * Shares one Gson instance for turning API JSON into single objects or typed lists.
 */
package app.util.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson wrapper for the API payloads.
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    public static <T> ArrayList<T> parseList(String json, Class<T> c) {
        // getParameterized builds ArrayList<c> at runtime, so Gson creates elements of class c
        // rather than generic maps.
        return GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, c).getType());
    }

    public static <T> T parseObject(String json, Class<T> c) {
        return GSON.fromJson(json, c);
    }
}
