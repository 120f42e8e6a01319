// Stand-in for Firebase Remote Config's fetch step: answers the cached fetch while it is younger
// than the expiration, and fetches anew otherwise.
package e2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.a_2;

import m4.c_2;

public class l_2 implements Continuation<c_2, Task<c_2>> {
    private final a_2 handler;
    private final long expirationSeconds;

    public l_2(a_2 handler, long expirationSeconds) {
        this.handler = handler;
        this.expirationSeconds = expirationSeconds;
    }

    @Override
    public Task<c_2> then(Task<c_2> cached) {
        c_2 container = cached.isSuccessful() ? cached.getResult() : null;
        // Only the age of the cache is checked here, while the real step also holds back fetches
        // while throttled.
        if (container != null && System.currentTimeMillis() - container.fetchTime.getTime() < expirationSeconds * 1000) {
            return Tasks.forResult(container);
        }
        return handler.fetch();
    }
}
