/*
 * Validates a name and an ID card number entered for certification. Each isXxxInvalid method shows
 * a long toast at its first failed check and returns true, while false means every check passed
 * and nothing was shown.
 */
package com.brimemex.fatigue.certify.util;

import android.content.Context;
import android.text.TextUtils;

public class CertifyInputChecker
{
    /**
     * True if any ASCII letter or digit appears anywhere, but a line terminator in the input
     * prevents any match.
     */
    public static boolean containsAlphanumeric(String content)
    {
        // The regular expression: alphanumeric chars
        String ALPHANUMERIC = ".*[a-zA-Z0-9]+.*";
        if (content.matches(ALPHANUMERIC))
        {
            return true;
        }
        return false;
    }

    /**
     * True only if every character is a digit, x or X, so empty input fails.
     */
    public static boolean isDigitsOrX(String content)
    {
        // The regular expression: only numeric chars and 'x' or 'X'
        String DIGITS_OR_X = "^[0-9xX]+$";
        if (content.matches(DIGITS_OR_X))
        {
            return true;
        }
        return false;
    }

    /**
     * Rejects empty names, names longer than 10 chars, and names holding any ASCII letter or
     * digit.
     */
    public static boolean isNameInvalid(Context appContext, String name)
    {
        if (TextUtils.isEmpty(name))
        {
            ToastUtil.showLongToast(appContext, "请输入姓名");
            return true;
        }
        else if (name.length() > 10)
        {
            ToastUtil.showLongToast(appContext, "姓名输入格式错误，请重新填写");
            return true;
        }
        else if (containsAlphanumeric(name))
        {
            ToastUtil.showLongToast(appContext, "姓名输入格式错误，请重新填写");
            return true;
        }
        return false;
    }

    /**
     * Accepts only 15 or 18 characters of digits or x/X, with x allowed at any position.
     */
    public static boolean isCardNumInvalid(Context appContext, String idcard)
    {
        if (TextUtils.isEmpty(idcard))
        {
            ToastUtil.showLongToast(appContext, "请输入身份证");
            return true;
        }
        else if (idcard.length() != 15 && idcard.length() != 18)
        {
            ToastUtil.showLongToast(appContext, "身份证格式错误，请重新填写");
            return true;
        }
        else if (!isDigitsOrX(idcard))
        {
            ToastUtil.showLongToast(appContext, "身份证格式错误，请重新填写");
            return true;
        }
        return false;
    }
}
