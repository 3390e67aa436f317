package com.fenlero.client.activity;

import com.fenlero.client.ApplicationClass;

/** TEMPORARY until main's ApplicationClass starts under Robolectric: sets the instance only. */
public class TempApp extends ApplicationClass {
    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field f = ApplicationClass.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, this);
            java.lang.reflect.Method m = ApplicationClass.class.getDeclaredMethod("configFacebook");
            m.setAccessible(true);
            m.invoke(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
