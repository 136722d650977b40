package com.midanor.lngagovernment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Test support: Retrofit hands its answers to the main thread only on a VM named Dalvik, so under
 * Robolectric the app's callbacks would run on OkHttp's threads. This gives Retrofit its Android
 * platform (main-looper callbacks), as on a phone, before the app builds its Retrofit instances.
 */
public final class MainThreadAnswers {

    private MainThreadAnswers() {
    }

    public static void install() {
        try {
            Class<?> platform = Class.forName("retrofit2.Platform");
            Constructor<?> android = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
            android.setAccessible(true);
            Object value = android.newInstance();
            Field field = platform.getDeclaredField("PLATFORM");
            Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
            unsafe.putObjectVolatile(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
