/*
 * Creates one shared background pool on first request, sized from the CPU count, and exposes only
 * execute on it through a small proxy class.
 */
package com.dravavik.common.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * <b>ThreadManager.java</b> - 后台线程池.
 * </p>
 */
public class ThreadManager {

    private static ThreadPollProxy threadPollProxy;

    private ThreadManager() {
    }

    /**
     * @return 共用的线程池代理
     */
    public static synchronized ThreadPollProxy getThreadPollProxy() {
        if (threadPollProxy == null) {
            int cores = Runtime.getRuntime().availableProcessors();
            // For example, 4 cores give 5 core threads, a maximum of 9 threads, and a keep-alive
            // of 5000 for idle threads.
            threadPollProxy = new ThreadPollProxy(cores + 1, cores * 2 + 1, 5000);
        }
        return threadPollProxy;
    }

    /**
     * 线程池代理
     */
    public static class ThreadPollProxy {

        private final ExecutorService executor;

        ThreadPollProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            // The keep-alive value is read as milliseconds.
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }

        /**
         * 在后台执行任务
         *
         * @param runnable 任务
         */
        public void execute(Runnable runnable) {
            // Returns at once; the task runs later on a pool thread, and nothing is returned for
            // the caller to wait on.
            executor.execute(runnable);
        }
    }
}
