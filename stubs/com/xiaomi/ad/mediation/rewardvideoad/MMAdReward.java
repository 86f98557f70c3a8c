// Stand-in for Xiaomi's mediation ad SDK's reward: an ad service, not rebuilt; the agent reads nothing from it.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
