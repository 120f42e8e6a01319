// Stand-in for Firebase Remote Config's activation: puts the fetched container into the active
// cache and answers true when there is one and it is newer than the active one.
package c2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

import m4.c_2;

public class a_2 implements Continuation<List<Task<?>>, Task<Boolean>> {
    private final l4.a_2 remoteConfig;
    private final Task<c_2> fetchedTask;
    private final Task<c_2> activeTask;

    public a_2(l4.a_2 remoteConfig, Task<c_2> fetchedTask, Task<c_2> activeTask) {
        this.remoteConfig = remoteConfig;
        this.fetchedTask = fetchedTask;
        this.activeTask = activeTask;
    }

    @Override
    public Task<Boolean> then(Task<List<Task<?>>> all) {
        c_2 fetched = fetchedTask.isSuccessful() ? fetchedTask.getResult() : null;
        c_2 active = activeTask.isSuccessful() ? activeTask.getResult() : null;
        if (fetched == null || (active != null && !fetched.fetchTime.after(active.fetchTime))) {
            return Tasks.forResult(false);
        }
        return remoteConfig.d.c(fetched).continueWith(remoteConfig.b, task -> task.isSuccessful());
    }
}
