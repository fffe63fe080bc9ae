/*
 * Gson model for a JSON object whose "ad_key_data" array becomes a list of AdkeyDatum entries,
 * each holding the name, sname, key_data and rev_status strings.
 */
package com.renravo.allformatvideoplayer.App_Ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class webservide_adskey {

    /**
     * Stays null when the JSON has no "ad_key_data" key.
     */
    @SerializedName("ad_key_data")
    @Expose
    public List<AdkeyDatum> adkeyData = null;


    public class AdkeyDatum {

        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("sname")
        @Expose
        public String sname;
        @SerializedName("key_data")
        @Expose
        public String keyData;
        @SerializedName("rev_status")
        @Expose
        public String revStatus;

    }


}
