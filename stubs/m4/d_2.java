// Stand-in for Firebase Remote Config's value reader: typed lookups of a key in one cache and
// the search of keys by prefix.
package m4;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class d_2 {
    /** Strings read as true. */
    public static final Pattern e = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    /** Strings read as false. */
    public static final Pattern f = Pattern.compile("^(|0|false|f|no|n|off)$", Pattern.CASE_INSENSITIVE);

    /** Active values. */
    public final b_2 c;
    /** Defaults. */
    public final b_2 d;

    public d_2(b_2 activeCache, b_2 defaultsCache) {
        c = activeCache;
        d = defaultsCache;
    }

    /**
     * The result is read at once with no blocking wait, which works only because these caches
     * answer with tasks that are already complete.
     */
    public static c_2 b(b_2 cache) {
        Task<c_2> task = cache.b();
        return task.isSuccessful() ? task.getResult() : null;
    }

    public static String f(b_2 cache, String key) {
        c_2 container = b(cache);
        return container == null ? null : container.configs.optString(key, null);
    }

    public static Double c(b_2 cache, String key) {
        String value = f(cache, key);
        try {
            return value == null ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long e(b_2 cache, String key) {
        String value = f(cache, key);
        try {
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Set<String> d(String prefix, c_2 container) {
        Set<String> keys = new TreeSet<>();
        for (Iterator<String> iterator = container.configs.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    public static void g(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    /** Where listeners of an active value would be told that it was read; none can register here. */
    public void a(String key, c_2 container) {
    }
}
