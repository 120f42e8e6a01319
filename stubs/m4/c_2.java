// Stand-in for Firebase Remote Config's config container: the parameter values and the time
// they were fetched.
package m4;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {
    /** The fetch time of the defaults, older than any fetch. */
    public static final Date f = new Date(0);

    public final JSONObject configs;
    public final Date fetchTime;

    /**
     * The experiments and personalization metadata are dropped here, while the real container
     * keeps them.
     */
    public c_2(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalizationMetadata) throws JSONException {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }
}
