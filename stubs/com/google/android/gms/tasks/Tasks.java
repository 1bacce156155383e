/*
 * Stand-in for Google Play services tasks (com.google.android.gms.tasks.Tasks), which no registry here
 * serves.
 */
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }
}
