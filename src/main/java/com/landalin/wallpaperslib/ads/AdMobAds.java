/*
 * Gates screen transitions behind an AdMob interstitial, shown at most once per adsShowPeriod.
 * initInterstitial must run first to create and load the ad. The display methods then either show
 * it or go straight on. The ad's close callback records the time, starts loading the next ad and
 * launches the pending screen. All state is static and shared across callers.
 */
package com.landalin.wallpaperslib.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdMobAds
{
    private static InterstitialAd interstitial;
    private static Intent target;
    static long adsShowedTime;
    /**
     * Two minutes in milliseconds; after an ad is closed, further display calls skip the ad until
     * this much time has passed.
     */
    public static final long adsShowPeriod=120000;

    static private void runActivity(Activity activity,Intent intent)
    {
        activity.startActivity(intent);
    }

    public static void initInterstitial(Activity activity, Intent intent, String appID, String unitID)
    {
        MobileAds.initialize(activity,appID);
        // Create an ad.
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(unitID);
        interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                // Stored both in memory, which the display methods compare against, and in shared
                // preferences, written synchronously by commit.
                adsShowedTime=System.currentTimeMillis();
                activity.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE).edit()
                        .putLong("ads_showed_time", AdMobAds.adsShowedTime).commit();

                if(!interstitial.isLoading() && !interstitial.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    interstitial.loadAd(adRequest);
                }
                // The intent passed to displayInterstitial wins over the one given at init;
                // clearing target afterwards stops a later close from reopening it.
                if(target!=null)runActivity(activity,target);
                else if(intent!=null)runActivity(activity,intent);
                target=null;
            }
        });

        if(!interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                                .build();
            interstitial.loadAd(adRequest);
        }
    }
    public static void displayInterstitial(Activity activity, Intent intent)
    {
        if((System.currentTimeMillis()-adsShowedTime)<adsShowPeriod)
        {
            runActivity(activity,intent);
            return;
        }
        if (interstitial != null && interstitial.isLoaded()) {
            target=intent;
            interstitial.show();
        } else {
            runActivity(activity,intent);
        }
    }
    public static void displayInterstitial(AppCompatActivity activity)
    {
        if((System.currentTimeMillis()-adsShowedTime)<adsShowPeriod)
        {
            activity.supportFinishAfterTransition();
            return;
        }

        if (interstitial != null && interstitial.isLoaded()) {
            // The activity is finished straight after show, whether or not an ad was loaded.
            interstitial.show();
        }
        activity.supportFinishAfterTransition();
    }

}
