/*
 * Shows one queued dialog through a handler and keeps the pool worker blocked until that dialog is
 * gone. run() posts a message, then waits on the dialog's monitor. The handler calls execShow()
 * and notifies if the dialog is showing or was refused.
 */
package com.evmelix.common.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

public class ShowQueueTask implements Runnable {
    private final QueueShow mShowQueue;
    private boolean isAllowShow = true;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            isAllowShow = mShowQueue.execShow();
            synchronized (mShowQueue) {
                if (mShowQueue.isShowing() || !isAllowShow) {
                    mShowQueue.notify();
                }
            }
        }
    };

    public ShowQueueTask(QueueShow showQueue) {
        mShowQueue = showQueue;
    }

    public QueueShow getShowQueue(){
        return mShowQueue;
    }

    @Override
    public void run() {
        if (mShowQueue!=null && mShowQueue.getPriority()!=Priority.Normal){
            mHandler.sendEmptyMessage(0);
            //任务等待
            try {
                synchronized (mShowQueue) {
                    // The first wait lasts until the handler has tried to show the dialog; the
                    // second holds the worker while the dialog stays showing.
                    if (!mShowQueue.isShowing() && isAllowShow) {
                        mShowQueue.wait();
                    }
                    if (mShowQueue.isShowing()) mShowQueue.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
