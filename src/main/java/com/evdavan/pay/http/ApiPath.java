/*
 * Holds the payment service's base host and every endpoint URL as mutable statics, and moves them
 * together to another host from a rotating list. setCoreDomains replaces the list and moves to its
 * first entry. switchHost advances one step. Both then rebuild the URLs. Callers read the URL
 * fields directly, so a host change reaches them only after rebuildUrls has run.
 */
package com.evdavan.pay.http;

import com.evdavan.sdk.util.LogUtil2;

public class ApiPath {
	/**
	 * Public and replaced wholesale by setCoreDomains; rotation always indexes into whichever
	 * array is current at that moment.
	 */
	public static String[] switchableHosts = {
		"https://user.payhost.example", 
		"https://user.mirrorhost.example", 
		"https://sapi.payhost.example"
	};
	/**
	 * Every URL below is built once at class load from switchableHosts[0]; changing HOST alone does not
	 * update them until rebuildUrls runs.
	 */
	protected static String HOST = switchableHosts[0];
	/**
	 * Points at a fixed host rather than HOST, so rebuildUrls resets it to this same value on
	 * every rotation.
	 */
	protected static String trackedUrl = "https://safestatic.payhost.example/v2/wxPay/wxPay.json";
	protected static String CONFIRM_ORDER = HOST + "/m/newCharge/v1";
	protected static String WX_CHARGE_URL = HOST + "/m/newCharge/wx/v2";
	protected static String WX_PLATFORM_CHARGE_URL = HOST + "/m/newCharge/wx/platform/v1";
	protected static String ORDER_FOR_SDK_URL = HOST + "/miaCh/generateOrderForSdk";
	protected static String CREATE_ORDER = HOST + "/qrCharge/generateIapOrder";
	protected static String QR_CODE_IMAGE = HOST + "/qr/getUrlQrcode";
	protected static String QR_CODE_INFO = HOST + "/qr/simulatorCheckQR";
	protected static String ORDER_QUERY = HOST + "/m/newCharge/order/query";
	
	//查询支付选项
	public static String PLATFORM_INFO = HOST + "/m/cashier/queryPaymentOptionConfig";
	//生成扫码支付订单
	public static String REQUEST_PAYMENT = HOST + "/m/cashier/generateQRCodeOrder";
	//获取扫码支付二维码
	public static String QR_CODE_TEXT = HOST + "/m/cashier/getQRCode";
	//平台币支付订单
	public static String COINS_ORDER = HOST + "/m/cashier/generatePlatformCoinsOrder";
	//平台币兑换游戏金币
	public static String CHECK_PAY_RESULT = HOST + "/m/cashier/usePlatformCoinsExchangeGameGold";
	//生成支付订单
	public static String GENERATE_ORDER = HOST + "/m/cashier/generateOrder";
	
	private static final Object lock = new Object();
    /**
     * Starts at 0 to match the initial HOST of switchableHosts[0]; it is only changed inside the
     * lock or by setCoreDomains.
     */
    private static int hostIndex = 0;

	//设置HOST列表，索引置为-1使下次轮换选中第一个
    public static void setCoreDomains(String[] hosts) {
        // A null or empty list is ignored and the current host and URLs stay in effect; an empty
        // array would otherwise make the modulo in rotateHost divide by zero.
        if (hosts == null || hosts.length <= 0) {
            return;
        }
        switchableHosts = hosts;
        hostIndex = -1;
        rotateHost();
        rebuildUrls();
    }
    
    //轮换到下一个HOST
	public static void rotateHost() {
        synchronized (lock) {
            ++hostIndex;
            // The index keeps growing and the modulo picks the host; with 3 hosts, index 4 gives
            // switchableHosts[1].
            HOST = switchableHosts[(hostIndex % switchableHosts.length)];
            LogUtil2.logDebug("PayDownloadParams", "HOST = " + HOST + " Index = " + hostIndex);
        }
    }
	
	/**
	 * Rotation and rebuild both run under the class lock, so two switchHost calls cannot
	 * interleave; rotateHost alone takes a separate lock.
	 */
	public static synchronized void switchHost() {
		rotateHost();
		rebuildUrls();
	}

	/**
	 * Recomputes every endpoint from the current HOST with the same paths as the field
	 * initializers, so a new endpoint must be added in both places to survive a host switch.
	 */
	public static synchronized void rebuildUrls() {
		trackedUrl = "https://safestatic.payhost.example/v2/wxPay/wxPay.json";
		CONFIRM_ORDER = HOST + "/m/newCharge/v1";
		WX_CHARGE_URL = HOST + "/m/newCharge/wx/v2";
		WX_PLATFORM_CHARGE_URL = HOST + "/m/newCharge/wx/platform/v1";
		ORDER_FOR_SDK_URL = HOST + "/miaCh/generateOrderForSdk";
		CREATE_ORDER = HOST + "/qrCharge/generateIapOrder";
		QR_CODE_IMAGE = HOST + "/qr/getUrlQrcode";
		QR_CODE_INFO = HOST + "/qr/simulatorCheckQR";
		ORDER_QUERY = HOST + "/m/newCharge/order/query";
		PLATFORM_INFO = HOST + "/m/cashier/queryPaymentOptionConfig";
		REQUEST_PAYMENT = HOST + "/m/cashier/generateQRCodeOrder";
		QR_CODE_TEXT = HOST + "/m/cashier/getQRCode";
		COINS_ORDER = HOST + "/m/cashier/generatePlatformCoinsOrder";
		CHECK_PAY_RESULT = HOST + "/m/cashier/usePlatformCoinsExchangeGameGold";
		GENERATE_ORDER = HOST + "/m/cashier/generateOrder";
		LogUtil2.logDebug("PayDownloadParams out", "HOST = " + HOST);
	}
}
