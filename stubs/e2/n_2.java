// Stand-in for the Firebase continuation that ends the chain of a stored config.
package e2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

import m4.c_2;

public class n_2 {
    public static final SuccessContinuation<c_2, Void> q = container -> Tasks.forResult(null);
}
