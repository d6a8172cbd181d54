package com.sdk.mxsdk.bean.search;

/**
 * Groups found by member: the same fields as a group search.
 */
public class MXGroupSearchByNickNameResult extends MXGroupSearchResult {
}
