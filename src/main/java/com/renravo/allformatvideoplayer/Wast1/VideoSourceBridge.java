/*
 * Receives video URLs from page JavaScript and hands them to the app as download entries. Each
 * JavaScript-exposed method starts a new thread that sleeps and then wraps the URL, page title and
 * page address in a one-element list. That list is posted to the shared handler as message 1, so
 * the result is processed on the handler's thread.
 */
package com.renravo.allformatvideoplayer.Wast1;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.renravo.allformatvideoplayer.Adp_Download_Data;
import com.renravo.allformatvideoplayer.Wast.RegexExtractor;

import java.util.ArrayList;
import java.util.Random;

public class VideoSourceBridge {
    private Activity activity;
    public Handler handler;
    public static String lastUrl = "";

    public VideoSourceBridge(Activity a, Handler h)
    {
        this.activity = a;
        this.handler = h;
    }

    @JavascriptInterface
    public void onVideoSourcesItercept(String cval,String title,String url) {
        /* Waits a random time between 500ms and 3s on a background thread, then posts the extracted source to the handler. */
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    // nextDouble lies in [0,1), so the delay spans from 500 ms to just under 3000
                    // ms; a draw of 0.4 gives 500 + 1000 = 1500 ms.
                    Thread.sleep(500+(long)(new Random().nextDouble()*2500));
                    ArrayList<Adp_Download_Data> intercepts= new ArrayList<>();
                    // The pattern matches from "http" up to the next double quote, which lets it
                    // cut a URL out of a quoted JSON array as well as a bare URL.
                    intercepts.add(new Adp_Download_Data(RegexExtractor.extractFirst(cval, "(http[^\"]+)"), title, url));
                    handler.obtainMessage(1, intercepts).sendToTarget();
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @JavascriptInterface
    public void onVideoSrcItercept(String cval,String title,String url) {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try {

                    Thread.sleep(500+(long)(new Random().nextDouble()*2500));
                    ArrayList<Adp_Download_Data> intercepts= new ArrayList<>();
                    intercepts.add(new Adp_Download_Data(RegexExtractor.extractFirst(cval, "(http[^\"]+)"), title, url));
                    // Uses the same message code and payload type as the other method, so the
                    // handler cannot tell which method sent an entry.
                    handler.obtainMessage(1, intercepts).sendToTarget();

                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
