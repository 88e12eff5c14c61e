/*
 * Worker thread that takes items from its own blocking queue and runs them one at a time, in
 * order, on this thread. A non-Runnable item ends the loop and the thread. An interrupt while
 * waiting is ignored and the wait starts again.
 */
package base.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 队列线程，线程循环从队列里面获取Runnable，并执行
 * <p/>
 */
public class QueueThread extends Thread {

    private BlockingQueue<Object> taskQueue = new LinkedBlockingQueue<Object>();

    public QueueThread() {

    }

    public QueueThread(String name) {
        this();
        setName(name);
    }

    @Override
    public void run() {
        while (true) {
            try {
                Object r = taskQueue.take();
                if (r instanceof Runnable) {
                    ((Runnable) r).run();
                } else {
                    break;
                }
            } catch (InterruptedException e) {
            }
        }
    }
}
