/*
 * Parameterless hook whose call returns a T to the dispatch method.
 */
package com.common.common.act.v2.callback;

public interface Callback<T> {

    T call();

}
