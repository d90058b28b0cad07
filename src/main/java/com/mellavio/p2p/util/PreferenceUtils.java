/*
 * Static helpers that read and write single values in a named SharedPreferences file opened in
 * MODE_PRIVATE. Every call looks the file up again by name, so a value is found only under the
 * same name it was stored with; nothing is cached in this class. Each put and clear opens an
 * editor, applies one change and commits it. Each get returns defValue when the key is absent.
 */
package com.mellavio.p2p.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences辅助类
 */
public final class PreferenceUtils {
    /**
     * 保存String值
     */
    public static void putString(Context ctx,String name ,String key,String value){
        SharedPreferences preferences = ctx.getSharedPreferences(name,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes to disk before returning, so this blocks the calling thread, and a get
        // right after sees the new value.
        editor.commit();
    }
    /**
     * 获取String值
     */
    public static String getString(Context ctx, String name, String key, String defValue) {
        SharedPreferences preferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        String str = preferences.getString(key, defValue);
        return str;
    }
    /**
     * 保存Integer值
     */
    public static void putInt(Context ctx, String name, String key, int value) {
        SharedPreferences preferences = ctx.getSharedPreferences(name,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * 获取integer值
     */
    public static int getInt(Context ctx, String name, String key, int defValue) {
        SharedPreferences preferences = ctx.getSharedPreferences(name,Context.MODE_PRIVATE);
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // rather than returning defValue; the same holds for the other getters.
        int i = preferences.getInt(key, defValue);
        return i;
    }
    /**
     * 保存Boolean值
     */
    public static void putBoolean(Context ctx, String name, String key, boolean value) {
        SharedPreferences preferences = ctx.getSharedPreferences(name,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * 获取boolean值
     */
    public static boolean getBoolean(Context ctx, String name, String key, boolean defValue) {
        SharedPreferences preferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        boolean b = preferences.getBoolean(key, defValue);
        return b;
    }
    /**
     * 保存Long值
     */
    public static void putLong(Context ctx, String name, String key, long value) {
        SharedPreferences preferences = ctx.getSharedPreferences(name,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }
    /**
     * 获取Long值
     */
    public static long getLong(Context ctx, String name, String key, long defValue) {
        SharedPreferences preferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        long l = preferences.getLong(key, defValue);
        return l;
    }
    /**
     * 清空数据
     */
    public static void clear(Context ctx,String name){
        SharedPreferences preferences = ctx.getSharedPreferences(name,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in the named file, not only those written through this class.
        editor.clear();
        editor.commit();
    }
}
