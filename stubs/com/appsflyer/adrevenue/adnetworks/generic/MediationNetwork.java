// Stand-in for AppsFlyer's ad revenue SDK: the mediation networks it knows.
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    /**
     * Only this value, where the SDK's enum has many networks.
     */
    googleadmob
}
