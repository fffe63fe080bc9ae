/*
 * Copies ad unit IDs from a server response or from a static list into the "ads_data" preferences
 * file, under fixed keys such as AM_BANNER_ID or FB_INTERSTITIAL_ID. Each public setter opens the
 * file, clears it, commits the clear and then runs the matching mapping loop. That loop writes
 * through the shared editor and commits once at the end. Both setters use the same file, so
 * whichever runs last replaces everything the other wrote. Entries are matched first by provider
 * name and then by ad type.
 */
package com.renravo.allformatvideoplayer.App_Ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class Ads_Ids {
    /**
     * Source for set_Id. It must be assigned before set_Id runs, as ADs_IDs_set does.
     */
    webservide_adskey ad;
    /**
     * Shared by both mapping loops. It is null until one of the ADs_IDs_set methods creates it, so
     * calling set_Id or set_Idstatic directly first throws NullPointerException.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * Starts empty, so set_Idstatic on a fresh instance writes no keys.
     */
    ArrayList<webservide_adskeystatic> adstatic = new ArrayList<>();

    public void ADs_IDs_set(Context context, webservide_adskey ad) {
        sharedPreferences = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        this.ad = ad;
        // Clearing first removes keys left from an earlier run, for example an FB_BANNER_ID that
        // the new data no longer carries.
        editor.clear();
        editor.commit();
        set_Id();
    }

     public void ADs_IDs_set_static(Context context, ArrayList<webservide_adskeystatic> adstatic) {
        sharedPreferences = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        this.adstatic = adstatic;
        editor.clear();
        editor.commit();
       set_Idstatic();
    }

    /**
     * Entries with the same provider and type overwrite earlier ones, since they write the same
     * key. A null name or sname throws NullPointerException, as any Java string switch does on
     * null. Names that match no case, such as "Other", are skipped.
     */
    public void set_Id() {
        for (int i = 0; i < ad.adkeyData.size(); i++) {
            switch (ad.adkeyData.get(i).name) {
                // Trace: an AdMob entry with sname "App ID" matches no inner case and then reaches
                // the Unity block. It is stored as UNITY_ID, with its revStatus stored as
                // rating_status.
                case "AdMob": {
                    switch (ad.adkeyData.get(i).sname) {
                        case "Rewarded Video":
                            editor.putString("ADMOB_REVERDED_VIDEO", ad.adkeyData.get(i).keyData);
                            break;

                        case "Native Banner":
                            editor.putString("ADMOB_NATIVE_ADVANCE", ad.adkeyData.get(i).keyData);
                            break;

                        case "Banner":
                            editor.putString("AM_BANNER_ID", ad.adkeyData.get(i).keyData);
                            break;

                        case "Interstitial":
                            editor.putString("AM_INTERSTITIAL_ID", ad.adkeyData.get(i).keyData);
                            break;
                    }
                }
                // falls through to the "App ID" check
                case "Unity": {
                    switch (ad.adkeyData.get(i).sname) {
                        case "App ID":
                            editor.putString("UNITY_ID", ad.adkeyData.get(i).keyData);
                            // UNITY_BANNER and UNITY_INTERSTITIAL always get these fixed strings,
                            // not values from the entry.
                            editor.putString("UNITY_BANNER", "banner");
                            editor.putString("UNITY_INTERSTITIAL", "interstitial");
                            editor.putString("rating_status",ad.adkeyData.get(i).revStatus);
                            break;
                    }
                }
                break;
                case "FaceBook": {
                    switch (ad.adkeyData.get(i).sname) {
                        case "Native":
                            editor.putString("FB_NATIVE_ID", ad.adkeyData.get(i).keyData);
                            break;

                        case "Native Banner":
                            editor.putString("FB_NATIVE_BANNER_ID", ad.adkeyData.get(i).keyData);
                            break;

                        case "Banner":
                            editor.putString("FB_BANNER_ID", ad.adkeyData.get(i).keyData);
                            break;

                        case "Interstitial":
                            editor.putString("FB_INTERSTITIAL_ID", ad.adkeyData.get(i).keyData);
                            break;
                    }
                }
                break;
            }
        }
        // This single commit saves everything put in the loop; none of those writes is persisted
        // before this line.
        editor.commit();
    }

    /**
     * Uses the same provider and type mapping as set_Id, including the AdMob fall-through, but
     * reads each item through its getters instead of public fields.
     */
    public void set_Idstatic() {
        for (int i = 0; i < adstatic.size(); i++) {
            switch (adstatic.get(i).getName()) {

                case "AdMob": {
                    switch (adstatic.get(i).getSname()) {
                        case "Rewarded Video":
                            editor.putString("ADMOB_REVERDED_VIDEO", adstatic.get(i).getKeyData());
                            break;

                        case "Native Banner":
                            editor.putString("ADMOB_NATIVE_ADVANCE", adstatic.get(i).getKeyData());
                            break;

                        case "Banner":
                            editor.putString("AM_BANNER_ID", adstatic.get(i).getKeyData());
                            break;

                        case "Interstitial":
                            editor.putString("AM_INTERSTITIAL_ID", adstatic.get(i).getKeyData());
                            break;
                    }
                }
                // falls through to the "App ID" check

                case "Unity": {
                    switch (adstatic.get(i).getSname()) {
                        case "App ID":
                            editor.putString("UNITY_ID", adstatic.get(i).getKeyData());
                            editor.putString("UNITY_BANNER", "banner");
                            editor.putString("UNITY_INTERSTITIAL", "interstitial");
                            editor.putString("rating_status",adstatic.get(i).getRevStatus());
                            break;
                    }
                }
                break;
                case "FaceBook": {
                    switch (adstatic.get(i).getSname()) {
                        case "Native":
                            editor.putString("FB_NATIVE_ID", adstatic.get(i).getKeyData());
                            break;

                        case "Native Banner":
                            editor.putString("FB_NATIVE_BANNER_ID", adstatic.get(i).getKeyData());
                            break;

                        case "Banner":
                            editor.putString("FB_BANNER_ID", adstatic.get(i).getKeyData());
                            break;

                        case "Interstitial":
                            editor.putString("FB_INTERSTITIAL_ID", adstatic.get(i).getKeyData());
                            break;
                    }
                }
                break;

            }
        }
        editor.commit();
    }
}
