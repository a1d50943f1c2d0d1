// Stand-in for the game engine's local storage, which the game reads: a map in memory.
package com.cocos.lib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CocosLocalStorage {
    private static final Map<String, String> items = new ConcurrentHashMap<>();

    public static void setItem(String key, String value) {
        items.put(key, value);
    }

    public static String getItem(String key) {
        return items.get(key);
    }
}
