/*
 * Routes ad commands from the core to Google Mobile Ads, and each command reads its ad unit id
 * from "ad". Interstitials are wrappers in a list searched by registered id, while banners and
 * native ads sit in maps keyed by id. A banner's AdView is built once and laid over the bottom
 * center of the activity's content, and later calls only reload it. showInterstitial records the
 * shown id in showingInterstitial, and the full-screen callback reads that field and empties it.
 */
package org.ralnevo.lib.admob;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

/**
 * Exposes interstitial, banner and native ads by command name through callCommand. Each command
 * takes the ad unit id as "ad". Its lifecycle hooks are the plugin defaults, which do nothing.
 */
public class ralnevo_Admob implements ralnevo_plugin {
    /**
     * Registry key for this plugin, so it is the plugin argument of every ad command.
     */
    public static final String SDK_KEY = "admob";

    /**
     * The id of the interstitial on screen, empty when none is.
     */
    public String showingInterstitial = "";

    /**
     * loadInterstitial adds a wrapper only when findInterstitial finds none for the id.
     */
    final ArrayList<ralnevo_Admob_Interstitial_Wrapper> interstitials = new ArrayList<>();
    /**
     * An entry's AdView stays in the layout, and later loadBanner calls for the same id reuse it.
     */
    final HashMap<String, ralnevo_Banner_Ad_Container> banners = new HashMap<>();
    final HashMap<String, ralnevo_Native_Ad_Container> natives = new HashMap<>();

    /**
     * The type argument is not used; both callers pass 0 and get a fresh builder with no options.
     */
    public AdRequest.Builder getAdRequestBuilder(int type) {
        return new AdRequest.Builder();
    }

    private ralnevo_Admob_Interstitial_Wrapper findInterstitial(String adUnitId) {
        for (ralnevo_Admob_Interstitial_Wrapper wrapper : interstitials) {
            if (wrapper.isAdUnitRegistered(adUnitId)) {
                return wrapper;
            }
        }
        return null;
    }

    @Override
    public boolean callCommand(final String command, final JSONObject args, final JSONObject result) {
        try {
            // getString throws JSONException when "ad" is absent, and the catch below turns that
            // into false for any command.
            final String adUnitId = args.getString("ad");
            Activity activity = ralnevo.getActivity();
            ralnevo_Admob_Interstitial_Wrapper wrapper = findInterstitial(adUnitId);
            if (command.equals("loadInterstitial")) {
                if (wrapper == null) {
                    wrapper = new ralnevo_Admob_Interstitial_Wrapper(adUnitId, adUnitId, this);
                    interstitials.add(wrapper);
                }
                return wrapper.loadAd(adUnitId);
            } else if (command.equals("showInterstitial")) {
                // A finished load is needed: no wrapper, or no ad yet, answers false.
                if (wrapper == null || wrapper.interstitialAd == null) {
                    return false;
                }
                // Set before show so the callback reloads this id after dismissal or a failed
                // show.
                showingInterstitial = adUnitId;
                // A fresh callback on every show, with this wrapper as both owner and target.
                wrapper.interstitialAd.setFullScreenContentCallback(new ralnevo_Admob_Interstitial_FullScreenContentCallback(wrapper, wrapper));
                wrapper.interstitialAd.show(activity);
            } else if (command.equals("loadBanner")) {
                ralnevo_Banner_Ad_Container container = banners.get(adUnitId);
                if (container == null) {
                    container = new ralnevo_Banner_Ad_Container();
                    container.adView = new AdView(activity);
                    container.adView.setAdSize(AdSize.BANNER);
                    container.adView.setAdUnitId(adUnitId);
                    container.adView.setAdListener(new ralnevo_Admob_Banner_AdListener(adUnitId, container, container.adView));
                    activity.addContentView(container.adView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                    banners.put(adUnitId, container);
                }
                container.adView.loadAd(getAdRequestBuilder(0).build());
            } else if (command.equals("loadNative")) {
                // A new container even for a known id, so the entry always belongs to the latest
                // load.
                final ralnevo_Native_Ad_Container container = new ralnevo_Native_Ad_Container();
                natives.put(adUnitId, container);
                // container.nativeAd stays null until this callback stores the loaded ad.
                new AdLoader.Builder(activity, adUnitId)
                        .forNativeAd(nativeAd -> container.nativeAd = nativeAd)
                        .withAdListener(new ralnevo_Admob_Native_AdListener(adUnitId, container))
                        .build()
                        .loadAd(getAdRequestBuilder(0).build());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        return SDK_KEY;
    }
}
