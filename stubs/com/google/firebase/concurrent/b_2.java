// Stand-in for Firebase's direct executor, under the name the remote config plugin uses: it runs
// each task at once on the calling thread.
package com.google.firebase.concurrent;

import java.util.concurrent.Executor;

public enum b_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
