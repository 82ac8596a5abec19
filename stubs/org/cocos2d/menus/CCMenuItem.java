// Stand-in for the cocos2d-android engine's CCMenuItem: activating an enabled item calls
// target.selector(item) by reflection.
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	protected Object target_;
	protected String selector_;
	private boolean isEnabled_ = true;

	public void activate() {
		if (!isEnabled_ || target_ == null)
			return;
		Method method;
		try {
			method = target_.getClass().getMethod(selector_, Object.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public method " + selector_ + "(Object)", e);
		}
		invoke(target_, method, this);
	}

	public void setIsEnabled(boolean enabled) {
		isEnabled_ = enabled;
	}

	public boolean isEnabled() {
		return isEnabled_;
	}
}
