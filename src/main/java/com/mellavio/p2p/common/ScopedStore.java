/*
 * Process-wide static map of values keyed by a scope and a key. Every operation turns the pair
 * into a single string: the scope's name, a hyphen, then key.toString(). For example, a scope
 * named USER with key 42 is stored under "USER-42".
 */
package com.mellavio.p2p.common;

import java.util.HashMap;
import java.util.Map;

public class ScopedStore {
    private static final String SEPARATOR = "-";

    private static Map<String, Object> store = new HashMap<String, Object>();

    public static Object get(Scope scope, Object key) {
        return store.get(buildKey(scope, key));
    }

    public static boolean containsKey(Scope scope, Object key) {
        return store.containsKey(buildKey(scope, key));
    }

    public static void put(Scope scope, Object key, Object value) {
        store.put(buildKey(scope, key), value);
    }

    public static void remove(Scope scope, Object key) {
        store.remove(buildKey(scope, key));
    }

    /**
     * A null scope or key throws NullPointerException here. Two keys whose toString results are
     * equal share one entry.
     */
    private static String buildKey(Scope scope, Object key) {
        StringBuilder b = new StringBuilder();
        b.append(scope.name());
        b.append(SEPARATOR);
        b.append(key.toString());
        return b.toString();
    }

}
