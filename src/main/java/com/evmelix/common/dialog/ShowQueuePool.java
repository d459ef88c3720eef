/*
 * Single-thread executor that runs dialog show tasks one at a time and puts High-priority tasks at
 * the head of the queue. Its one instance is created lazily through a holder class.
 */
package com.evmelix.common.dialog;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 对话框显示队列池
 */
public class ShowQueuePool extends ThreadPoolExecutor {
    private ShowQueuePool() {
        super(1, 1,
                1L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(1000){
                    @Override
                    public boolean offer(Runnable runnable) {
                        ShowQueueTask task = (ShowQueueTask) runnable;
                        if (task!=null) {
                            Priority priority = task.getShowQueue().getPriority();
                            // Low goes to the back. Once 1000 tasks are queued, CallerRunsPolicy
                            // runs the task on the submitting thread.
                            if (priority == Priority.High) return super.offerFirst(runnable);
                        }
                        return super.offer(runnable);
                    }
                },
                new CallerRunsPolicy());
        // Lets the lone worker stop after 1 ms idle; the next submission starts a new one.
        allowCoreThreadTimeOut(true);
    }

    public static ShowQueuePool getInstance(){
        return SingletonHolder.getSingleton();
    }

    private static class SingletonHolder{
        private static final ShowQueuePool singleton = new ShowQueuePool();
        private static ShowQueuePool getSingleton() {
            return SingletonHolder.singleton;
        }
    }
}
