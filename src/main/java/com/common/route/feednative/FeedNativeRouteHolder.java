/*
 * Declares an empty final class in the feed-native route package, with no members.
 */
package com.common.route.feednative;

public final class FeedNativeRouteHolder {
}
