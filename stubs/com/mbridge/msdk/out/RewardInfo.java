/* Stand-in for the Mintegral SDK's RewardInfo: what a closed video reports; the callers read none of it. */
package com.mbridge.msdk.out;

public class RewardInfo {
}
