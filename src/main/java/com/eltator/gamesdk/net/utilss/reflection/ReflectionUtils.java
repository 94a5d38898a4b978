package com.eltator.gamesdk.net.utilss.reflection;

import java.lang.reflect.Type;

public class ReflectionUtils {

    /**
     * 取得类对应的类型，供 json 解析使用
     */
    public static Type discoverType(Class<?> clazz) {
        return clazz;
    }
}
