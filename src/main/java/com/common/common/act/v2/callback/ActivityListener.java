/*
 * Empty marker type, accepted and ignored by addActivityListener.
 */
package com.common.common.act.v2.callback;

public interface ActivityListener {
}
