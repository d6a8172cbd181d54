/*
 * Supplies Linkify filters for turning matched text into links, plus the click callback interface
 * that UrlClickSpan calls.
 */
package com.evdavan.sdk.util;

import android.text.util.Linkify;
import android.util.Patterns;

import java.util.regex.Matcher;

public abstract class LinkUtil {
    public static final Linkify.MatchFilter atFilter;
    public static final Linkify.MatchFilter phoneFilter;
    public static final Linkify.TransformFilter phoneTransform;

    static {
        atFilter = new Linkify.MatchFilter() {
            @Override
            public final boolean acceptMatch(CharSequence text, int start, int end) {
                // A match preceded by '@' is rejected so text right after an at sign is not linked
                // on its own; a match at the very start has nothing before it and is accepted.
                if (start == 0) {
                    return true;
                }

                return text.charAt(start - 1) != '@';
            }
        };
        phoneFilter = new Linkify.MatchFilter() {
            @Override
            public final boolean acceptMatch(CharSequence text, int start, int end) {
                // Needs at least five digits inside the match: "12-34" has four and is rejected,
                // "+1 555 01" has six and passes.
                int count = 0;
                while (start < end) {
                    if (Character.isDigit(text.charAt(start))) {
                        ++count;
                        if (count >= 5) {
                            return true;
                        }
                    }

                    ++start;
                }

                return false;
            }
        };
        phoneTransform = new Linkify.TransformFilter() {
            @Override
            public final String transformUrl(Matcher match, String url) {
                // Keeps only digits and plus signs for the link target, so "+1 (555) 010" becomes
                // "+1555010".
                return Patterns.digitsAndPlusOnly(match);
            }
        };
    }


    public abstract interface UrlClickListener {
        abstract void onUrlClick(String url);
    }
}
