/* Stand-in for the IronSource SDK's InitializationListener: the end of IronSource's init. */
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
