/* Stand-in for the AppNext SDK, which is not served: no ad server is reached. */
package com.appnext.core.callbacks;

public interface OnVideoEnded {
    void videoEnded();
}
