/*
 * Declares an empty final class in the pay route package, with no members.
 */
package com.common.route.pay;

public final class PayRouteHolder {
}
