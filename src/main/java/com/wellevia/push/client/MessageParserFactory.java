/*
 * Chooses which vendor parser should read an incoming push Intent. With no extras it goes by
 * RomUtils.romType, then by ROM detection; with extras it logs every key and value, then matches
 * vendor-specific markers. Null means no parser matched.
 */
package com.wellevia.push.client;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellevia.push.core.huawei.HuaweiPlatform;
import com.wellevia.push.core.oppo.OppoPlatform;
import com.wellevia.push.core.vivo.VivoPlatform;
import com.wellevia.push.core.xiaomi.XiaomiMessageParser;
import com.wellevia.push.utils.LogUtils;
import com.wellevia.push.utils.RomUtils;

import java.util.Iterator;

public class MessageParserFactory {

    public static MessageParser resolveParser(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            // without extras, pick the parser by the known platform id, then by the ROM
            if (RomUtils.romType != -1) {
                if (3 == RomUtils.romType) {
                    return OppoPlatform.getInstance();
                } else if (4 == RomUtils.romType) {
                    return VivoPlatform.getInstance();
                } else if (7 == RomUtils.romType) {
                    return HuaweiPlatform.getInstance();
                } else if (5 == RomUtils.romType || 99 == RomUtils.romType) {
                    return XiaomiMessageParser.getInstance();
                }
            }
            // Reached when romType is -1 or is none of 3, 4, 7, 5 and 99; the first ROM check that
            // returns true wins.
            if (RomUtils.isHuawei()) {
                return HuaweiPlatform.getInstance();
            } else if (RomUtils.isVivo()) {
                return VivoPlatform.getInstance();
            } else if (RomUtils.isOppo()) {
                return OppoPlatform.getInstance();
            } else if (RomUtils.isXiaomi()) {
                return XiaomiMessageParser.getInstance();
            }
            return null;
        }
        // Dumps every extra into the log as a " key => value" line before any matching.
        StringBuffer sb = new StringBuffer();
        Iterator iterator = bundle.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            sb.append(" " + key + " => " + bundle.get((String) key) + "\n");
        }
        LogUtils.log(sb.toString());
        // Marker keys are checked in order: key_message selects Xiaomi even if _push_msgid is also
        // present, and the source string is read only when neither key exists.
        if (bundle.containsKey("key_message")) {
            return XiaomiMessageParser.getInstance();

        } else if (bundle.containsKey("_push_msgid")) {
            return HuaweiPlatform.getInstance();

        } else {
            String s = bundle.getString("source");
            // A missing source is null, which TextUtils.equals matches against neither "oppo" nor
            // "vivo", so the result is null.
            if (TextUtils.equals("oppo", s)) {
                return OppoPlatform.getInstance();

            } else if (TextUtils.equals("vivo", s)) {
                return VivoPlatform.getInstance();

            } else {
                return null;
            }
        }
    }
}
