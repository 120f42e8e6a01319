// Stand-in for Firebase Remote Config's config cache: one container held in memory.
package m4;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class b_2 {
    private c_2 container;

    /** The cached container, null when nothing was put. */
    public synchronized Task<c_2> b() {
        return Tasks.forResult(container);
    }

    public synchronized Task<c_2> c(c_2 container) {
        // Nothing is written to disk, unlike the real cache, so values last only as long as this
        // process.
        this.container = container;
        return Tasks.forResult(container);
    }
}
