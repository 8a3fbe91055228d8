// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public final class Utils {
    public static Object b(CountDownLatch latch, Task<?> task) {
        return null;
    }

    public static void e(Callable<?> callable, Executor executor, TaskCompletionSource<?> source) {
    }
}
