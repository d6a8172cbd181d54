/*
 * Single operation that each setup step implements, run with the caller's context.
 */
package com.wellevia.push.f;

import android.content.Context;

interface Step {
    void run(Context context);
}
