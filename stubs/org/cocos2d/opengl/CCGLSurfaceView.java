// Stand-in for the cocos2d-android engine's CCGLSurfaceView: a plain view (no GL renderer) whose
// finished touches go to the director's menus.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			CCDirector.sharedDirector().touchEnded(event.getX(), event.getY());
		return true;
	}
}
