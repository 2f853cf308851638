/*
 * Declares an empty final class in the banhao route package, with no members.
 */
package com.common.route.banhao;

public final class BanhaoRouteHolder {
}
