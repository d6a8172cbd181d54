/*
 * Builds the drawable used to color a horizontal ProgressBar from a color string. It stacks three
 * layers: a background, a clipped secondary-progress layer and a clipped progress layer. Each
 * layer is tagged with the framework id that ProgressBar uses to find it. Only the progress layer
 * gets a visible color; the other two are transparent.
 */
package com.tortatix.activity.widget;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;

class ProgressDrawableFactory {

	private static Drawable createDrawable(int backgroud, int backgroud2,int progress) {
		//Background
		ShapeDrawable shapeDrawable1 = new ShapeDrawable();
		shapeDrawable1.getPaint().setColor(backgroud);

		//Second progress
		ShapeDrawable shapeDrawable2 = new ShapeDrawable();
		shapeDrawable2.getPaint().setColor(backgroud2);
		// A START-gravity, HORIZONTAL ClipDrawable shows a share of its width set by its level
		// (0–10000), which ProgressBar derives from progress; e.g. progress 50 of max 100 gives
		// level 5000 and reveals the left half.
		ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable2, Gravity.START,ClipDrawable.HORIZONTAL);

		//progress
		ShapeDrawable shapeDrawable3 = new ShapeDrawable();
		shapeDrawable3.getPaint().setColor(progress);
		ClipDrawable clipDrawable2 = new ClipDrawable(shapeDrawable3, Gravity.START, ClipDrawable.HORIZONTAL);

		LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {shapeDrawable1,clipDrawable,clipDrawable2});
		// ProgressBar finds its layers by these ids rather than by index, so without them the
		// clipping would not follow the progress value.
		layerDrawable.setId(0, android.R.id.background);
		layerDrawable.setId(1, android.R.id.secondaryProgress);
		layerDrawable.setId(2,android.R.id.progress);
		return layerDrawable;
	}

	static Drawable createDrawableFromColor(String progressColor) {
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse; the caller
		// in the navigation bar catches and logs it.
		return createDrawable(Color.TRANSPARENT,Color.TRANSPARENT,Color.parseColor(progressColor));
	}
}
