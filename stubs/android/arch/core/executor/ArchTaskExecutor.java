// Stand-in for android.arch.core.executor.ArchTaskExecutor (android.arch.core:runtime is not served):
// what Room 1.1.1 calls: getInstance(), executeOnDiskIO(Runnable), isMainThread().
package android.arch.core.executor;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the library class, this stub has no setDelegate, so disk work cannot be sent to another
 * executor.
 */
public class ArchTaskExecutor {
    private static volatile ArchTaskExecutor instance;

    private final ExecutorService diskIO = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "arch_disk_io");
        thread.setDaemon(true);
        return thread;
    });

    public static ArchTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (ArchTaskExecutor.class) {
                if (instance == null) {
                    instance = new ArchTaskExecutor();
                }
            }
        }
        return instance;
    }

    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
