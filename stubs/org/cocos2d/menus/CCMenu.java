// Stand-in for the cocos2d-android engine's CCMenu: holds menu items; the director hands it the
// touches, newest menu first.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;

public class CCMenu extends CCLayer {
	private static int count_;
	private final int order_ = ++count_;

	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	/** Activates the first enabled item whose box holds the point, in this menu's space. */
	public boolean activateItemAt(float x, float y) {
		for (Object child : getChildren()) {
			CCMenuItem item = (CCMenuItem) child;
			float halfWidth = item.getContentSize().width * Math.abs(item.getScaleX()) / 2;
			float halfHeight = item.getContentSize().height * Math.abs(item.getScaleY()) / 2;
			// Boxes are centred on the position whatever the anchor point, unlike cocos2d's.
			if (item.isEnabled() && Math.abs(x - item.getPosition().x) <= halfWidth && Math.abs(y - item.getPosition().y) <= halfHeight) {
				item.activate();
				return true;
			}
		}
		return false;
	}

	public int order() {
		return order_;
	}
}
