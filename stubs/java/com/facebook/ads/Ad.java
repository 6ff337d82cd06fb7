/* Stand-in for the Facebook Audience Network SDK, which is not served: no ad server is reached. */
package com.facebook.ads;

public interface Ad {
}
