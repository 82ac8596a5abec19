// Stand-in for the cocos2d-android engine's CCLabel: keeps its text and colour, and loads its
// font from the app's assets (nothing is rendered).
package org.cocos2d.nodes;

import android.graphics.Typeface;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	public enum TextAlignment {
		LEFT, CENTER, RIGHT
	}

	private String string_;
	private ccColor3B color_ = ccColor3B.ccc3(255, 255, 255);
	Typeface typeface_;

	public static CCLabel makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontname, float fontsize) {
		CCLabel label = makeLabel(string, fontname, fontsize);
		label.contentSize_ = CGSize.make(dimensions.width, dimensions.height);
		return label;
	}

	public static CCLabel makeLabel(String string, String fontname, float fontsize) {
		CCLabel label = new CCLabel();
		label.typeface_ = Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), fontname);
		label.string_ = string;
		return label;
	}

	public void setString(String string) {
		string_ = string;
	}

	public String getString() {
		return string_;
	}

	public void setColor(ccColor3B color) {
		color_ = color;
	}
}
