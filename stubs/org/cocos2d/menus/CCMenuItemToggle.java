// Stand-in for the cocos2d-android engine's CCMenuItemToggle: activating it moves to the next
// sub-item, then calls its target.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	private CCMenuItem[] subItems_;
	private int selectedIndex_;

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		CCMenuItemToggle toggle = new CCMenuItemToggle();
		toggle.target_ = target;
		toggle.selector_ = selector;
		toggle.subItems_ = items;
		toggle.setSelectedIndex(0);
		return toggle;
	}

	public void setSelectedIndex(int index) {
		selectedIndex_ = index;
		contentSize_ = subItems_[index].getContentSize();
	}

	public int selectedIndex() {
		return selectedIndex_;
	}

	@Override
	public void activate() {
		if (!isEnabled())
			return;
		setSelectedIndex((selectedIndex_ + 1) % subItems_.length);
		super.activate();
	}
}
