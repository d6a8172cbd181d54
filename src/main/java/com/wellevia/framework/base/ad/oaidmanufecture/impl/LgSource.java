package com.wellevia.framework.base.ad.oaidmanufecture.impl;

import com.wellevia.framework.base.ad.adid.AdidAdvertiseIdSource;

/**
 * Describe: LG：没有国内的开放标识服务，使用 Google Play 服务的广告 ID
 *
 */
public class LgSource extends AdidAdvertiseIdSource {

    /**
     * The whole fetch is inherited from AdidAdvertiseIdSource; only the reported source name
     * differs.
     */
    @Override
    public String getSource() {
        return "Lg";
    }
}
