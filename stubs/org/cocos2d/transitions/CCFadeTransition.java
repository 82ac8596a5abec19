// Stand-in for the cocos2d-android engine's CCFadeTransition: no fade is drawn, the director hands
// over to the transition's scene on its next frame.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition extends CCScene {
	private final CCScene inScene_;

	/**
	 * The duration is ignored; cocos2d fades over it.
	 */
	public CCFadeTransition(float duration, CCScene scene) {
		inScene_ = scene;
	}

	public CCScene getInScene() {
		return inScene_;
	}
}
