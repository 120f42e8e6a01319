// Stand-in for the Firebase continuation that ends the chain of a fetch.
package v1;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

public class c_2 {
    public static final SuccessContinuation<m4.c_2, Void> t = container -> Tasks.forResult(null);
}
