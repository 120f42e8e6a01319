// Stand-in for AppsFlyer's ad revenue SDK: each revenue it is given becomes one log line.
package com.appsflyer.adrevenue;

import android.util.Log;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.Currency;
import java.util.Map;

public class AppsFlyerAdRevenue {
    /**
     * Only logs and drops additionalParameters, where the AppsFlyer SDK reports the revenue.
     */
    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork, Currency currency, Double revenue, Map<String, String> additionalParameters) {
        Log.i("AppsFlyerAdRevenue", "network=" + monetizationNetwork + " mediation=" + mediationNetwork + " currency=" + currency + " revenue=" + revenue);
    }
}
