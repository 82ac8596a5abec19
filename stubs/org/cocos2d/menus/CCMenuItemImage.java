// Stand-in for the cocos2d-android engine's CCMenuItemImage: an item with normal, selected and
// disabled images; its size is the normal image's.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	CCSprite normalImage_;
	CCSprite selectedImage_;
	CCSprite disabledImage_;

	public static CCMenuItemImage item(String normal, String selected) {
		return item(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return item(normal, selected, null, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, String disabled, Object target, String selector) {
		CCMenuItemImage item = new CCMenuItemImage();
		item.normalImage_ = CCSprite.sprite(normal);
		item.selectedImage_ = CCSprite.sprite(selected);
		if (disabled != null)
			item.disabledImage_ = CCSprite.sprite(disabled);
		item.contentSize_ = item.normalImage_.getContentSize();
		item.target_ = target;
		item.selector_ = selector;
		return item;
	}
}
