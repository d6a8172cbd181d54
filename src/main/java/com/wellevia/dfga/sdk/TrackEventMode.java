/*
 * Names the two track-event modes; DfgaPlatform's upload overloads take ints.
 */
package com.wellevia.dfga.sdk;

import com.wellevia.dfga.sdk.utils.IProguard;

public enum TrackEventMode implements IProguard {
        Default,

        //不进行上报
        None
    }
