/*
 * Stand-in for the iconicdroid library, which no registry serves: a Drawable that draws its
 * icon's character in the default font, in its colour, inset by its padding.
 */
package com.atermenji.android.iconicdroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.atermenji.android.iconicdroid.icon.Icon;

public class IconicFontDrawable extends Drawable {
	
	private final Paint	paint	= new Paint(Paint.ANTI_ALIAS_FLAG);
	private Icon		icon;
	private int			padding;
	
	/**
	 * The context is ignored in this stub, unlike the library, which uses it to load the icon's
	 * own typeface.
	 */
	public IconicFontDrawable(Context context) {
		paint.setTextAlign(Paint.Align.CENTER);
	}
	
	public void setIcon(Icon icon) {
		this.icon = icon;
		invalidateSelf();
	}
	
	public void setIconColor(int color) {
		paint.setColor(color);
		invalidateSelf();
	}
	
	public void setIconPadding(int padding) {
		this.padding = padding;
		invalidateSelf();
	}
	
	@Override
	public void draw(Canvas canvas) {
		if (icon == null) {
			return;
		}
		Rect area = new Rect(getBounds());
		area.inset(padding, padding);
		paint.setTextSize(area.height());
		float baseline = area.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
		canvas.drawText(String.valueOf(icon.getCharacter()), area.exactCenterX(), baseline, paint);
	}
	
	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}
	
	@Override
	public void setColorFilter(ColorFilter filter) {
		paint.setColorFilter(filter);
	}
	
	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
	
}
