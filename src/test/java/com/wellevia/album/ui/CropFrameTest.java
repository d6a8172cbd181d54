package com.wellevia.album.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.wellevia.album.CropRatio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crop frame: the largest centred frame of the ratio, whichever side of the image limits it. */
@RunWith(RobolectricTestRunner.class)
public class CropFrameTest {

    @Test
    public void frameFollowsTheRatioAndStaysCentred() {
        // A 300x200 image at 3:4 is limited by its height: 150 wide, starting (300-150)/2 = 75
        // from the left.
        assertEquals(new Rect(75, 0, 225, 200), ImageCropActivity.cropRect(300, 200, CropRatio.RATIO_3_4));
        // Here the width limits it: 225 tall, and (400-225)/2 = 87.5 puts the top at 87 and the
        // bottom at 312.
        assertEquals(new Rect(0, 87, 300, 312), ImageCropActivity.cropRect(300, 400, CropRatio.RATIO_4_3));
        assertEquals(new Rect(0, 0, 300, 400), ImageCropActivity.cropRect(300, 400, CropRatio.RATIO_0_0));
    }
}
