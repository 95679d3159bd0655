/* Stand-in for Adobe's mobile core SDK: the callback MobileCore.start takes. */
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
