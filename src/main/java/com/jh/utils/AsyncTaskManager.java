package com.jh.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ad SDK work that must not block the calling thread on a small shared pool.
 */
public class AsyncTaskManager {
    private static final AsyncTaskManager instance = new AsyncTaskManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static AsyncTaskManager getInstance() {
        return instance;
    }

    public void startAsyncTask(Runnable task) {
        executor.execute(task);
    }
}
