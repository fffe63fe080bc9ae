// Stand-in for the Audience Network SDK's Ad: the type the listeners receive; ads are not served here.
package com.facebook.ads;

public interface Ad {
}
