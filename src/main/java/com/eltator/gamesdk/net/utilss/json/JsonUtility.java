package com.eltator.gamesdk.net.utilss.json;

import com.eltator.gamesdk.net.exception.JsonSeriallizeException;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtility {

    /**
     * 把 json 解析为指定类型的对象
     */
    public static Object createStrongObjectFromJSON(Type type, String json) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            throw new JsonSeriallizeException(e);
        }
    }
}
