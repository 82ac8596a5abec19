// Stand-in for the cocos2d-android engine's CCDrawingPrimitives: a renderer, so it draws nothing.
package org.cocos2d.opengl;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;

public class CCDrawingPrimitives {
	public static void ccDrawLine(GL10 gl, CGPoint from, CGPoint to) {
	}

	public static void ccDrawPoly(GL10 gl, CGPoint[] points, int count, boolean closed) {
	}
}
