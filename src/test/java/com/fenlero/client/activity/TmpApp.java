package com.fenlero.client.activity;

import com.fenlero.client.ApplicationClass;

/** TEMPORARY until main's ApplicationClass fix: sets the instance only. */
public class TmpApp extends ApplicationClass {
    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field f = ApplicationClass.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
