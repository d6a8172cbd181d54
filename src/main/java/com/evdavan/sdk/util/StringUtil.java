package com.evdavan.sdk.util;

import java.util.regex.Pattern;

/**
 * Text checks and masks for account names, phones and e-mails.
 */
public class StringUtil {
    /** Country id of the mainland (dialling code 86). */
    private static final String MAINLAND_COUNTRY_ID = "1";
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MAINLAND_PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmail(String text) {
        // Surrounding spaces are allowed for e-mails but not for phone numbers.
        return !isEmpty(text) && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return !isEmpty(text) && MAINLAND_PHONE.matcher(text).matches();
    }

    public static boolean isMainlandPhone(String countryId, String phone) {
        // An empty country id counts as mainland.
        return (isEmpty(countryId) || MAINLAND_COUNTRY_ID.equals(countryId)) && isPhoneNumber(phone);
    }

    /** Mainland numbers must be 11 digits starting with 1; others 5 to 15 digits. */
    public static boolean matchesPattern(String countryId, String phone) {
        if (isEmpty(phone)) {
            return false;
        }
        if (isEmpty(countryId) || MAINLAND_COUNTRY_ID.equals(countryId)) {
            return isPhoneNumber(phone);
        }
        // Other countries take 5 to 15 digits, with no plus sign or spaces.
        return PHONE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String countryId, String phone) {
        return matchesPattern(countryId, phone);
    }

    /** 13812345678 becomes 138****5678; other text is kept at its ends only. */
    public static String maskPhone(String phone) {
        // Null and texts under 7 characters are returned unchanged.
        if (isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String maskPhoneNumber(String phone) {
        return maskPhone(phone);
    }

    public static String maskCellphone(String phone) {
        return maskPhone(phone);
    }

    /** abcdef@mail.com becomes ab****@mail.com. */
    public static String maskEmail(String email) {
        if (isEmpty(email) || email.indexOf('@') < 0) {
            return email;
        }
        int at = email.indexOf('@');
        String name = email.substring(0, at);
        String shown = name.length() <= 2 ? name.substring(0, 1) : name.substring(0, 2);
        return shown + "****" + email.substring(at);
    }

    public static String maskAccount(String account) {
        // Anything that is not an e-mail is masked as a phone.
        return isEmail(account) ? maskEmail(account) : maskPhone(account);
    }

    public static String maskContactInfo(String contactInfo) {
        return maskAccount(contactInfo);
    }

    public static String toDisplayAccount(String account) {
        return maskAccount(account);
    }

    /** The 17th digit of an 18-digit id number is odd for men ("1") and even for women ("0"). */
    public static String getSexFromIdNumber(String idNumber) {
        // Only the 17th character is checked; the others, including a final X, are not.
        if (isEmpty(idNumber) || idNumber.length() != 18 || !Character.isDigit(idNumber.charAt(16))) {
            return null;
        }
        // A 17th digit of 3 gives "1"; a 17th digit of 4 gives "0".
        return (idNumber.charAt(16) - '0') % 2 == 1 ? "1" : "0";
    }
}
