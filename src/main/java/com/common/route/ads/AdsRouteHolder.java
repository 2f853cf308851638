/*
 * Declares an empty final class in the ads route package, with no members.
 */
package com.common.route.ads;

public final class AdsRouteHolder {
}
