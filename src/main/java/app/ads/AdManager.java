/*
 * Holds the app's ad state in static fields and runs banner, interstitial and native loading from
 * it. initAds must run first: it stores the config and turns a format on only when its unit id is
 * neither null nor "error". When a native id is present, it also builds the native loader and
 * starts one load. Every load uses the single cached request from getAdRequest, and that request's
 * personalization is fixed when it is first built. maybeShowInterstitial paces showing with a
 * counter, and the interstitial load made at app start decides when the splash screen hands off to
 * the main screen.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.gartatix.rosasdeamor.activities.MainActivity;

import d.f.b.b.a.d_2;
import d.f.b.b.a.e_2;
import d.f.b.b.a.f_2;
import d.f.b.b.a.h_2;
import d.f.b.b.a.j_2;
import d.f.b.b.a.y.b_2;
import d.f.b.b.h.a.dd;
import d.f.b.b.h.a.g5;
import d.f.b.b.h.a.hg;
import d.f.b.b.h.a.ot2;
import d.f.b.b.h.a.q;
import d.f.b.b.h.a.rt2;
import d.f.b.b.h.a.sm;
import d.f.b.b.h.a.tt2;
import d.f.b.b.h.a.w1;
import d.f.b.b.h.a.ws2;
import d.f.b.b.h.a.x1;

import app.consent.AdConfig;
import app.image.ImageUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;

public final class AdManager {
    /**
     * Set by initAds. If loadBanner runs before that, its null check on this field fails.
     */
    public static AdConfig adConfig;
    public static boolean adsReady;
    public static boolean adsShown;
    public static boolean appOpenEnabled;
    public static boolean bannerEnabled;
    public static d_2 adLoader;
    /**
     * Cached request reused by every load. getAdRequest or loadBanner builds it once, and only
     * buildAdRequest replaces it, so a later change to personalizedAds has no effect until
     * buildAdRequest is called again.
     */
    public static e_2 adRequest;
    public static d.f.b.b.a.w.a interstitialAd;
    public static boolean interstitialEnabled;
    /**
     * Counts maybeShowInterstitial calls since the last show and is reset to 0 after each show.
     */
    public static int interstitialCounter;
    public static final AdManager INSTANCE = new AdManager();
    public static boolean nativeEnabled;
    public static final Queue<b_2> pendingRequests = new LinkedList();
    public static boolean personalizedAds;
    public static boolean splashPending = true;

    /**
     * Adds a banner sized to the screen width to relativeLayout, or does nothing when
     * bannerEnabled is false. The context is cast to Activity, so any other kind of context fails
     * with ClassCastException.
     */
    public static final void loadBanner(Context context, RelativeLayout relativeLayout) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(relativeLayout, "relativeLayout");
        if (bannerEnabled) {
            j_2 adView = new h_2(context);
            WindowManager windowManager = ((Activity) context).getWindowManager();
            Intrinsics.checkNotNullExpressionValue(windowManager, "(context as Activity).windowManager");
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            // Width in dp, truncated; for example, 1080 px at density 2.625 gives 411.
            int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
            f_2 invalidSize = f_2.i;
            Handler mainHandler = sm.b;
            // Anchored adaptive banner size for the current orientation
            Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
                    .getResources();
            DisplayMetrics screenMetrics;
            Configuration configuration;
            int screenHeight;
            // screenHeight is the screen height in dp, or -1 when resources, metrics or
            // configuration are unavailable. -1 selects the fixed fallback size below.
            if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                    && (configuration = resources.getConfiguration()) != null) {
                int orientation = configuration.orientation;
                screenHeight = Math.round((orientation == orientation ? screenMetrics.heightPixels
                        : screenMetrics.widthPixels) / screenMetrics.density);
            } else {
                screenHeight = -1;
            }
            f_2 adSize;
            if (screenHeight == -1) {
                adSize = f_2.q;
            } else {
                // The cap is 15% of the screen height but never more than 90 dp. For an 846 dp
                // screen, 846 * 0.15 = 126.9 rounds to 127, so the cap is 90.
                int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
                float widthRatio;
                float baseHeight;
                int anchoredHeight;
                // Height scales with width from the base sizes 728 by 90, 468 by 60 and 320 by 50,
                // with fixed heights of 81 and 68 in the two gaps between them. For 411 dp: 411 /
                // 320 * 50 = 64.2, which rounds to 64.
                if (adWidth > 655) {
                    widthRatio = adWidth / 728.0F;
                    baseHeight = 90.0F;
                    anchoredHeight = Math.round(widthRatio * baseHeight);
                } else if (adWidth > 632) {
                    anchoredHeight = 81;
                } else if (adWidth > 526) {
                    widthRatio = adWidth / 468.0F;
                    baseHeight = 60.0F;
                    anchoredHeight = Math.round(widthRatio * baseHeight);
                } else if (adWidth > 432) {
                    anchoredHeight = 68;
                } else {
                    widthRatio = adWidth / 320.0F;
                    baseHeight = 50.0F;
                    anchoredHeight = Math.round(widthRatio * baseHeight);
                }
                // Clamps to the cap, then to a 50 dp floor, and the floor wins even over a smaller
                // cap. For example, a 300 dp screen gives a cap of 45, but the result is still 50;
                // 64 under a cap of 90 stays 64.
                int height = Math.max(Math.min(anchoredHeight, maxHeight), 50);
                adSize = new f_2(adWidth, height);
            }
            adSize.d_5 = true;
            Intrinsics.checkNotNullExpressionValue(adSize, "AdSize.getCurrentOrienta\u2026rAdSize(context, adWidth)");
            adView.setAdSize(adSize);
            AdConfig adConfig2 = adConfig;
            Intrinsics.checkNotNull(adConfig2);
            adView.setAdUnitId(adConfig2.getBannerId());
            // Builds and caches the shared request only when none exists yet, using the same rules
            // as buildAdRequest.
            if (adRequest == null) {
                e_2 request;
                if (personalizedAds) {
                    e_2.a builder = new e_2.a();
                    request = new e_2(builder);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("npa", "1");
                    e_2.a builder2 = new e_2.a();
                    builder2.a(AdMobAdapter.class, bundle);
                    request = new e_2(builder2);
                }
                adRequest = request;
            }
            adView.a(adRequest);
            relativeLayout.addView(adView);
        }
    }

    /**
     * With startMain, this load is part of app start. With interstitials disabled, the splash
     * hands off to the main screen here; otherwise the load callback does it.
     */
    public final void loadInterstitial(Context context, boolean startMain) {
        Intrinsics.checkNotNullParameter(context, "context");
        AdConfig adConfig2 = adConfig;
        String adUnitId = null;
        if (adConfig2 != null) {
            adUnitId = adConfig2.getInterstitialId();
        }
        // Called even when interstitials are off, so this still builds and caches the shared
        // request if none exists.
        e_2 request = getAdRequest();
        // When enabled, the unit id must be non-null. InterstitialCallback stores the result and,
        // for startMain, does the splash hand-off.
        if (interstitialEnabled) {
            Intrinsics.checkNotNull(adUnitId);
            Intrinsics.checkNotNull(request);
            d.f.b.b.a.w.a.a(context, adUnitId, request, new InterstitialCallback(startMain));
        } else if (startMain) {
            // While ImageUtils.isReady is still false, only this flag is set and no activity is
            // started here.
            ImageUtils.isAdLoadFinished = true;
            if (ImageUtils.isReady) {
                Activity activity = ImageUtils.splashActivity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("splashActivity");
                    throw null;
                }
                Activity activity2 = ImageUtils.splashActivity;
                if (activity2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("splashActivity");
                    throw null;
                }
                // Starts MainActivity from the splash activity, then finishes the splash. A null
                // splashActivity throws, as an unset lateinit property would.
                activity.startActivity(new Intent(activity2, MainActivity.class));
                Activity activity3 = ImageUtils.splashActivity;
                if (activity3 != null) {
                    activity3.finish();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("splashActivity");
                    throw null;
                }
            }
        }
    }

    /**
     * Starting from 0, three calls with interstitials enabled raise the counter to 3, so the
     * fourth call that finds a loaded ad shows it, requests the next one and resets the counter.
     * Without a loaded ad, the counter keeps rising and a load is requested.
     */
    public static final void maybeShowInterstitial(Activity activity, Context context) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        // Show a loaded interstitial once every third call
        if (interstitialAd != null && interstitialCounter >= 3) {
            d.f.b.b.a.w.a ad = interstitialAd;
            if (ad != null) {
                ad.d(activity);
            }
            // Requests the next ad right after showing. The callback replaces interstitialAd when
            // that load succeeds, or clears it on failure.
            INSTANCE.loadInterstitial(context, false);
            interstitialCounter = 0;
        } else if (interstitialEnabled) {
            // A new load is requested only while no ad is held.
            if (interstitialAd == null) {
                INSTANCE.loadInterstitial(context, false);
            }
            interstitialCounter++;
        }
    }

    /**
     * Always builds a fresh request and overwrites the cache. When personalizedAds is false, the
     * npa extra set to 1 through the AdMob adapter asks for non-personalized ads.
     */
    public final void buildAdRequest() {
        e_2 request;
        if (personalizedAds) {
            e_2.a builder = new e_2.a();
            request = new e_2(builder);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            e_2.a builder2 = new e_2.a();
            builder2.a(AdMobAdapter.class, bundle);
            request = new e_2(builder2);
        }
        adRequest = request;
    }

    /**
     * Builds the shared request on first use; later calls return the same cached object.
     */
    public final e_2 getAdRequest() {
        if (adRequest == null) {
            buildAdRequest();
        }
        return adRequest;
    }

    /**
     * adConfig2 must be non-null, or the null check throws. The interstitial id also sets
     * appOpenEnabled, so both flags always match.
     */
    public final void initAds(AdConfig adConfig2, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        adConfig = adConfig2;
        Intrinsics.checkNotNull(adConfig2);
        boolean z = false;
        bannerEnabled = (adConfig2.getBannerId() == null || Intrinsics.areEqual(adConfig.getBannerId(), "error")) ? false : true;
        AdConfig adConfig3 = adConfig;
        Intrinsics.checkNotNull(adConfig3);
        if (!(adConfig3.getInterstitialId() == null || Intrinsics.areEqual(adConfig.getInterstitialId(), "error"))) {
            z = true;
        }
        interstitialEnabled = z;
        appOpenEnabled = z;
        AdConfig adConfig4 = adConfig;
        Intrinsics.checkNotNull(adConfig4);
        if ((adConfig4.getNativeId() == null || Intrinsics.areEqual(adConfig.getNativeId(), "error")) ? false : true) {
            nativeEnabled = true;
            AdConfig adConfig5 = adConfig;
            Intrinsics.checkNotNull(adConfig5);
            String nativeId = adConfig5.getNativeId();
            d.f.b.b.c.a.i(context, "context cannot be null");
            rt2 clientFactory = tt2.g.b;
            dd adapterCreator = new dd();
            Objects.requireNonNull(clientFactory);
            q loaderBuilder = (q) new ot2(clientFactory, context, nativeId, adapterCreator).d(context, false);
            NativeAdLoadedListener listener = NativeAdLoadedListener.INSTANCE;
            // A failure to attach the listener or the options is only logged, and the loader is
            // still built.
            try {
                loaderBuilder.h2(new hg(listener));
            } catch (RemoteException e2) {
                d.f.b.b.c.a.C3("Failed to add google native ad listener", e2);
            }
            try {
                loaderBuilder.P2(new g5(4, false, -1, false, 1, null, false, 0));
            } catch (RemoteException e3) {
                d.f.b.b.c.a.C3("Failed to specify native ad options", e3);
            }
            d_2 loader;
            // If building fails, a loader over a fallback is used instead, so adLoader is still
            // set on this path.
            try {
                loader = new d_2(context, loaderBuilder.b(), ws2.a);
            } catch (RemoteException e4) {
                d.f.b.b.c.a.t3("Failed to build AdLoader.", e4);
                x1 fallbackLoader = new x1();
                loader = new d_2(context, new w1(fallbackLoader), ws2.a);
            }
            adLoader = loader;
            loadNativeAd();
        }
    }

    /**
     * Requests another native ad with the shared request. adLoader is set only by initAds when a
     * native id exists; otherwise this null check fails.
     */
    public final void loadNativeAd() {
        d_2 loader = adLoader;
        Intrinsics.checkNotNull(loader);
        loader.a(getAdRequest());
    }
}
