/*
 * Holds the parsed appdetail_data array of a JSON response, and each element maps the listed keys
 * to string fields through Gson's SerializedName.
 */
package com.renravo.allformatvideoplayer.activities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivitySplash {

    @SerializedName("appdetail_data")
    @Expose
    public List<AppdetailDatum> appdetailData = null;

    public class AppdetailDatum {

        @SerializedName("appid")
        @Expose
        public String appid;
        @SerializedName("appname")
        @Expose
        public String appname;
        @SerializedName("applink")
        @Expose
        public String applink;
        @SerializedName("appicon")
        @Expose
        public String appicon;
        @SerializedName("account_name")
        @Expose
        public String accountName;

        /**
         * The rank arrives as a string, so ordering by it compares text unless it is parsed first.
         */
        @SerializedName("weightorrank")
        @Expose
        public String weightorrank;

    }

}
