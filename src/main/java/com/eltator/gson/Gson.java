package com.eltator.gson;

import java.lang.reflect.Type;

/**
 * 交给 com.google.gson.Gson
 */
public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
