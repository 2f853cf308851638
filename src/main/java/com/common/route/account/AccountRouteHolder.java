/*
 * Declares an empty final class in the account route package, with no members.
 */
package com.common.route.account;

public final class AccountRouteHolder {
}
