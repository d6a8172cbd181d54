package com.wellevia.framework.base.ad.oaidmanufecture.impl;

/**
 * Describe: 荣耀：与华为相同的开放设备标识服务，由荣耀帐号服务提供
 *
 */
public class HonorSource extends HuaweiSource {

    /**
     * Only the package differs; the action, interface and transaction code are inherited from
     * HuaweiSource.
     */
    @Override
    protected String huaweiIdPackage() {
        return "com.hihonor.id";
    }

    @Override
    public String getSource() {
        return "Honor";
    }
}
