/*
 * Value holder for one download entry, with its three strings set only in the constructor and
 * exposed through getters; nothing here checks them, so nulls pass through.
 */
package com.renravo.allformatvideoplayer;

public class Adp_Download_Data {
    private String url;
    private String title;
    private String original_url;

    public Adp_Download_Data(String url, String title, String original_url) {
        this.url = url;
        this.title = title;
        this.original_url = original_url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getOriginal_url() {
        return original_url;
    }
}
