// Stand-in for Firebase Remote Config's entry point: the one instance with its executor, its
// fetched, active and default caches, its fetch handler and its value reader.
package l4;

import com.google.firebase.concurrent.b_2;

import java.util.concurrent.Executor;

public class a_2 {
    private static a_2 instance;

    public final Executor b = b_2.INSTANCE;
    public final m4.b_2 c = new m4.b_2();
    public final m4.b_2 d = new m4.b_2();
    public final m4.b_2 e = new m4.b_2();
    public final com.google.firebase.remoteconfig.internal.a_2 f = new com.google.firebase.remoteconfig.internal.a_2(b, c);
    public final m4.d_2 g = new m4.d_2(d, e);

    public static synchronized a_2 a() {
        if (instance == null) {
            // The instance is built directly with in-memory caches, not from a FirebaseApp as the
            // real getInstance is.
            instance = new a_2();
        }
        return instance;
    }
}
