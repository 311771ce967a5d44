/*
 * Groups three executors so callers can choose where work runs: disk work, network work or the
 * main thread. The no-argument constructor picks the defaults, and the three-argument one takes
 * executors from the caller.
 */
package app.base;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    public final Executor diskIoExecutor;
    public final Executor networkIoExecutor;
    public final Executor mainThreadExecutor;

    public Executor getDiskIoExecutor() {
        return diskIoExecutor;
    }

    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    public Executor getNetworkIoExecutor() {
        return networkIoExecutor;
    }

    public AppExecutors() {
        // Disk tasks go to one background thread, so they run one at a time in submission order;
        // network tasks share AsyncTask's thread pool.
        this(
                Executors.newSingleThreadExecutor(),
                AsyncTask.THREAD_POOL_EXECUTOR, new MainThreadExecutor()
        );
    }

    public AppExecutors(Executor diskIO, Executor networkIO,
                         Executor mainThread) {
        this.diskIoExecutor = diskIO;
        this.networkIoExecutor = networkIO;
        this.mainThreadExecutor = mainThread;
    }

    public static class MainThreadExecutor implements Executor {
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting always queues the task on the main looper, so it runs later even when
            // execute is called from the main thread.
            handler.post(command);
        }
    }
}
