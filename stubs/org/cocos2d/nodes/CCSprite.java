// Stand-in for the cocos2d-android engine's CCSprite: an image from the app's assets, sized in
// pixels, with the texture rect it is cropped to.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
	private CGRect textureRect_;

	public static CCSprite sprite(String filepath) {
		CCSprite sprite = new CCSprite();
		sprite.contentSize_ = CCTextureCache.sharedTextureCache().addImage(filepath);
		sprite.textureRect_ = CGRect.make(0, 0, sprite.contentSize_.width, sprite.contentSize_.height);
		return sprite;
	}

	/**
	 * Unlike cocos2d, setting the rect leaves the content size unchanged.
	 */
	public void setTextureRect(CGRect rect) {
		textureRect_ = rect;
	}

	public CGRect getTextureRect() {
		return textureRect_;
	}
}
