/*
 * Wraps a single SharedPreferences file behind a lazily created shared instance. It offers typed
 * reads with fixed defaults, writes that commit synchronously, and a string-list codec.
 * getInstance builds the instance from the first context it receives and returns the same object
 * afterwards, and every method then works on mSharePre. Lists are joined with a separator by
 * setListInfo and split back by getListInfo, so the two must be used as a pair on the same key.
 */
package com.galdetra.applib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取和储存简单的内容到sharedpreference
 */

public class SharePreferenceUtil {


    /**
     * Created once; later getInstance calls ignore their context argument.
     */
    private static SharePreferenceUtil mShareUtil;

    public static SharePreferenceUtil getInstance(Context mContext) {
        if (mShareUtil == null) {
            mShareUtil = new SharePreferenceUtil(mContext);
        }
        return mShareUtil;
    }

    SharedPreferences mSharePre;

    @SuppressWarnings("unused")
    private SharePreferenceUtil() {
        super();
    }

    private SharePreferenceUtil(Context paramContext) {
        // Mode 0 is Context.MODE_PRIVATE, and the file name is fixed, so every caller shares one
        // store.
        this.mSharePre = paramContext.getSharedPreferences("dyHappyBuy", 0);
    }

    /**
     * 往SharedPreference中存基本数据
     *
     * @param key
     * @param value
     */
    public void saveToSP(String key, Object value) {
        // Picks the typed put by the runtime class of value, and each branch opens its own editor
        // and commits at once, blocking until written. A Double or any other type lands in the
        // final branch and is stored as its toString() text, so it must be read back with
        // getString.
        if (value instanceof String) {
            mSharePre.edit().putString(key, (String) value).commit();
        } else if (value instanceof Boolean) {
            mSharePre.edit().putBoolean(key, (Boolean) value).commit();
        } else if (value instanceof Float) {
            mSharePre.edit().putFloat(key, (Float) value).commit();
        } else if (value instanceof Integer) {
            mSharePre.edit().putInt(key, (Integer) value).commit();
        } else if (value instanceof Long) {
            mSharePre.edit().putLong(key, (Long) value).commit();
        } else {// Unknown primitive. Store it as a String
            mSharePre.edit().putString(key, value == null ? null : value.toString()).commit();
        }
    }

    @SuppressLint("CommitPrefEdits")
    public String getString(String key) {
        // A missing key reads as the empty string.
        return mSharePre.getString(key, "");
    }

    @SuppressLint("CommitPrefEdits")
    public String getString(String key, String defaultStr) {
        return mSharePre.getString(key, defaultStr);
    }

    @SuppressLint("CommitPrefEdits")
    public int getInt(String key) {
        return mSharePre.getInt(key, 0);
    }

    @SuppressLint("CommitPrefEdits")
    public float getFloat(String key) {
        return mSharePre.getFloat(key, 0.0f);
    }

    @SuppressLint("CommitPrefEdits")
    public float getDouble(String key) {
        // Reads a float entry, not a double; a missing key gives 0.
        return mSharePre.getFloat(key, 0f);
    }

    @SuppressLint("CommitPrefEdits")
    public long getLong(String key, long defaultValue) {
        return mSharePre.getLong(key, defaultValue);
    }

    @SuppressLint("CommitPrefEdits")
    public boolean getBoolean(String key, boolean defaultValue) {
        return mSharePre.getBoolean(key, defaultValue);
    }

    @SuppressLint("CommitPrefEdits")
    public void setListInfo(List<String> list, String key) {
        // A null or empty list stores an empty string, which getListInfo returns as an empty list.
        if (list != null && list.size() > 0) {
            StringBuilder strB = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                // Empty entries are skipped, and the separator follows every kept entry except the
                // one at the last index: ("a", "", "b") becomes a`、b, while ("a", "b", "") becomes
                // a`、b`、 with a trailing separator.
                if (!TextUtils.isEmpty(list.get(i).toString())) {
                    if (i == list.size() - 1) {
                        strB.append("" + list.get(i).toString());
                    } else {
                        strB.append("" + list.get(i).toString()).append("`、");
                    }
                }
            }
            mSharePre.edit().putString(key, strB.toString()).commit();
        } else {
            mSharePre.edit().putString(key, "").commit();
        }

    }

    /**
     * 从SharePreference读取字符串列表
     *
     * @return
     */
    @SuppressLint("CommitPrefEdits")
    public List<String> getListInfo(String key) {
        List<String> listStr = new ArrayList<String>();
        String strList = mSharePre.getString(key, "");
        if (!TextUtils.isEmpty(strList)) {
            // Splitting drops trailing empty pieces and the loop skips any other empty ones, so
            // a`、b`、 reads back as ("a", "b"). An entry that itself contained the separator comes
            // back as several entries.
            String[] arrayStr = strList.split("`、");
            if (arrayStr != null && arrayStr.length > 0) {
                for (int i = 0; i < arrayStr.length; i++) {
                    if (!TextUtils.isEmpty(arrayStr[i])) {
                        listStr.add(arrayStr[i]);
                    }
                }
            }
        }
        return listStr;
    }


    /**
     * 根据key和清除一条记录
     *
     * @param key
     * @return
     */
    @SuppressLint("CommitPrefEdits")
    public boolean remove(String key) {
        SharedPreferences.Editor editor = mSharePre.edit();
        editor.remove(key);
        // commit() writes synchronously, and its success flag is returned as is.
        return editor.commit();
    }

    /**
     * 返回是否清除所用数据的结果
     *
     * @return
     */
    @SuppressLint("CommitPrefEdits")
    public boolean clear() {
        SharedPreferences.Editor editor = mSharePre.edit();
        editor.clear();
        return editor.commit();
    }

    /**
     * 包含所欲的这个key值吗？包含返回true
     *
     * @param key
     * @return
     */
    @SuppressLint("CommitPrefEdits")
    public boolean contains(String key) {
        boolean result = mSharePre.contains(key);
        return result;
    }

    /**
     * 返回所有的键值对
     *
     * @return
     */
    @SuppressLint("CommitPrefEdits")
    public Map<String, ?> getAll() {
        return mSharePre.getAll();
    }
}
