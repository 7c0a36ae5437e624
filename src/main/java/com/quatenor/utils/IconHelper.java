/*
 * Draws font-based icons as view backgrounds and recolors them later. setIconView installs an
 * IconicFontDrawable, saves the icon and padding in an IconTags object set as the view's tag, and
 * keeps the Context. The two recolor methods read that tag back and install a fresh drawable with
 * the new color. Both therefore need setIconView to have run first on the same view and on the
 * same instance.
 */
package com.quatenor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.atermenji.android.iconicdroid.IconicFontDrawable;
import com.atermenji.android.iconicdroid.icon.Icon;

/**
 * NewApi is suppressed because setBackground is reached only behind the SDK 16 check.
 */
@SuppressLint("NewApi")
public class IconHelper {
	private class IconTags {
		public Icon icon;
		public int iconPadding;
	}

	public static IconHelper newInstance() {
		return new IconHelper();
	}

	private Context con;

	/**
	 * color is a color resource id, resolved through the Context's resources.
	 */
	@SuppressWarnings("deprecation")
	public View setIconView(Context con, View mIconView, Icon icon, int color, int iconPadding) {
		this.con = con;
		IconicFontDrawable mIconicFontDrawable = new IconicFontDrawable(con);
		// Below API 16 setBackground is absent, so the deprecated setBackgroundDrawable is used
		// instead.
		if (Build.VERSION.SDK_INT < 16) {
			mIconView.setBackgroundDrawable(mIconicFontDrawable);
		} else {
			mIconView.setBackground(mIconicFontDrawable);
		}

		IconTags iconTags = new IconTags();
		iconTags.icon = icon;
		iconTags.iconPadding = iconPadding;
		mIconView.setTag(iconTags);

		mIconicFontDrawable.setIcon(icon);
		mIconicFontDrawable.setIconColor(con.getResources().getColor(color));
		mIconicFontDrawable.setIconPadding(iconPadding);
		return mIconView;
	}

	@SuppressWarnings("deprecation")
	public void setIconColor(View v, int color) {
		// v must be a RelativeLayout whose child 0 is the tagged icon view; a child 1, if present,
		// must be a TextView and takes the same color.
		RelativeLayout mRelativeLayout = (RelativeLayout) v;
		View mIconView = mRelativeLayout.getChildAt(0);
		if (mRelativeLayout.getChildCount() > 0) {
			if (mRelativeLayout.getChildAt(1) != null) {
				TextView tx = (TextView) mRelativeLayout.getChildAt(1);
				tx.setTextColor(con.getResources().getColor(color));
			}
		}

		IconTags iconTags = (IconTags) mIconView.getTag();
		Icon icon = iconTags.icon;
		int iconPadding = iconTags.iconPadding;
		IconicFontDrawable mIconicFontDrawable = new IconicFontDrawable(con);
		if (Build.VERSION.SDK_INT < 16) {
			mIconView.setBackgroundDrawable(mIconicFontDrawable);
		} else {
			mIconView.setBackground(mIconicFontDrawable);
		}

		mIconicFontDrawable.setIcon(icon);
		mIconicFontDrawable.setIconColor(con.getResources().getColor(color));
		mIconicFontDrawable.setIconPadding(iconPadding);
	}

	@SuppressWarnings("deprecation")
	public void setIconColorIconOnly(View mIconView, int color) {
		IconTags iconTags = (IconTags) mIconView.getTag();
		Icon icon = iconTags.icon;
		int iconPadding = iconTags.iconPadding;
		IconicFontDrawable mIconicFontDrawable = new IconicFontDrawable(con);
		if (Build.VERSION.SDK_INT < 16) {
			mIconView.setBackgroundDrawable(mIconicFontDrawable);
		} else {
			mIconView.setBackground(mIconicFontDrawable);
		}

		mIconicFontDrawable.setIcon(icon);
		mIconicFontDrawable.setIconColor(con.getResources().getColor(color));
		mIconicFontDrawable.setIconPadding(iconPadding);
	}
}
