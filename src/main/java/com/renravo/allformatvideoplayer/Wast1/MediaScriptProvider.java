/*
 * Builds one JavaScript string, prefixed with the javascript: scheme, that reports the URL of any
 * video that starts playing on a page. The script registers a single capturing play listener on
 * the document. For a video element it reports the src attribute through onVSI; otherwise it
 * reports the src values of its source children, as a JSON array, through onVSSI. For a framed
 * document it takes the first video that is neither paused nor ended. Each report goes to
 * window.set along with the page title and location.
 */
package com.renravo.allformatvideoplayer.Wast1;

public class MediaScriptProvider {
    /**
     * Each call joins the same fixed text, so the result never depends on page or app state.
     */
    public static String getScript()
    {
        return "" +
                "javascript:" +
                "function toAbsoluteUrl(url){" +
                "    if(url.search(/^\\/\\//) != -1) return window.location.protocol + url;" +
                "    if(url.search(/:\\/\\//) != -1) return url;" +
                "    if(url.search(/^\\//)   != -1) return window.location.origin + url;" +
                "    return window.location.href.match(/(.*\\/)/)[0] + url;" +
                "}" +

                "function getSources(mediaTag){" +
                "    var sources = mediaTag.getElementsByTagName(\"source\");" +
                "    var sourceUrls = [];" +
                "    if(sources.length == 0)" +
                "    {" +
                "        return null;" +
                "    }" +

                "    for(var i = 0; i < sources.length; ++i)" +
                "    {" +
                "        if(sources[i].hasAttribute(\"src\"))" +
                "        {" +
                "            sourceUrls.push(toAbsoluteUrl(sources[i].getAttribute(\"src\")));" +
                "        }" +
                "    }" +

                "    return sourceUrls;" +
                "}" +


                "function processMediaTag(mediaTag, srcCallBack, sourcesCallBack){" +
                "    if(!mediaTag)" +
                "    {" +
                "        return;" +
                "    }" +

                "    " +

                "    if(mediaTag.hasAttribute(\"src\"))" +
                "    {" +
                "        srcCallBack(toAbsoluteUrl(mediaTag.getAttribute(\"src\")));" +
                "        return;" +
                "    }" +

                "    var sourceUrls = getSources(mediaTag);" +

                "    if(sourceUrls)" +
                "    {" +
                "        sourcesCallBack(JSON.stringify(sourceUrls));" +
                "        return;" +
                "    }" +

                "}" +

                "function getFirstPlayingMediaTag(mediaTags)" +
                "{" +
                "    for(var i = 0; i < mediaTags.length; ++i)" +
                "    {" +
                "        if(!mediaTags[i].paused && !mediaTags[i].ended)" +
                "        {" +
                "            return mediaTags[i];" +
                "        }" +
                "    }" +
                "    " +
                "    return null;" +
                "}" +

                "function onVSI(url) " +
                "    { " +
                "window.set.onVSI(url,document.title , document.location.href); " +
                "    }" +
                "function onVSSI(url) " +
                "{ " +


                "window.set.onVSSI(url,document.title , document.location.href); " +
                "}" +

                "function processVideoEvent(event){" +


                "    if(event.target.nodeName.toUpperCase() === \"VIDEO\")" +
                "    {" +
                "        processMediaTag(event.target, onVSI, onVSSI);" +
                "    }" +
                "    else if(event.target.contentDocument && event.target.contentDocument.getElementsByTagName('VIDEO').length > 0)" +
                "    {" +
                "        var videoTags = event.target.contentDocument.getElementsByTagName('VIDEO');" +
                "        processMediaTag(getFirstPlayingMediaTag(videoTags), onVSI, onVSSI);" +
                "    }" +

                "}" +
                "document.addEventListener(\"play\", processVideoEvent, true);" +
                "";
    }


}
