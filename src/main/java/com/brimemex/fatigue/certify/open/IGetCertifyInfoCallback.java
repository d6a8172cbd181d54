package com.brimemex.fatigue.certify.open;

/**
 * 相应oneSDK中funGetCertificationInfo接口的回调
 *
 */
public interface IGetCertifyInfoCallback
{
    /**
     * @param isCertify 实名状态，0=未实名，-1=渠道不支持查询
     * @param info      实名信息
     */
    void getCertifyInfo(int isCertify, String info);
}
