package com.midanor.dtbase.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for short background jobs such as compressing a picture.
 */
public class ThreadPoolUtils {
    private static final ExecutorService EXECUTOR =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
