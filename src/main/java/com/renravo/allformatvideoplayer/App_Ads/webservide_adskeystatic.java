/*
 * Holds the same four strings as webservide_adskey.AdkeyDatum, set by the constructor in the order
 * name, sname, keyData, revStatus and read through getters. The fields are public, so code can
 * also change them directly.
 */
package com.renravo.allformatvideoplayer.App_Ads;

public class webservide_adskeystatic {


   public String name;

    public String sname;
    public String keyData;
    public String revStatus;

    public webservide_adskeystatic(String name, String sname, String keyData, String revStatus) {
        this.name = name;
        this.sname = sname;
        this.keyData = keyData;
        this.revStatus = revStatus;
    }

    public String getName() {
        return name;
    }

    public String getSname() {
        return sname;
    }

    public String getKeyData() {
        return keyData;
    }

    public String getRevStatus() {
        return revStatus;
    }




}
