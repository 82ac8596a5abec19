// Stand-in for the cocos2d-android engine's CCDirector: runs the game's scenes on the main
// looper. Each frame switches to a replacing scene, ticks the timers with the time elapsed on
// SystemClock and visits the running scene with a GL10 that does nothing (no renderer).
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Runs scenes without a renderer: unlike the engine, whose director draws each frame on the GL
 * thread as the view's renderer, each frame here is a Runnable posted on the main looper, so scene
 * code and touches share that thread.
 */
public class CCDirector {
	public static final int kCCDeviceOrientationLandscapeLeft = 2;

	private static final CCDirector sharedDirector_ = new CCDirector();

	private View openGLView_;
	private int deviceOrientation_;
	private double animationInterval_ = 1.0 / 60;
	private CCScene runningScene_;
	private CCScene nextScene_;
	private Handler handler_;
	private long lastUpdate_;
	/**
	 * Every GL call returns null, so a GL method with a primitive return type throws
	 * NullPointerException here, unlike a real GL10.
	 */
	private final GL10 gl_ = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, new InvocationHandler() {
		public Object invoke(Object proxy, Method method, Object[] args) {
			return null;
		}
	});
	private final Runnable frame_ = new Runnable() {
		public void run() {
			Handler handler = handler_;
			drawScene();
			// Reposts only if no stop or restart replaced the handler during the frame, so one
			// chain of frames runs at a time.
			if (handler != null && handler == handler_)
				handler.postDelayed(this, (long) (animationInterval_ * 1000));
		}
	};

	public static CCDirector sharedDirector() {
		return sharedDirector_;
	}

	public void attachInView(View view) {
		openGLView_ = view;
	}

	public Activity getActivity() {
		return (Activity) openGLView_.getContext();
	}

	public void setDeviceOrientation(int orientation) {
		deviceOrientation_ = orientation;
	}

	/** The display's size; in landscape the longer side is the width. */
	public CGSize winSize() {
		DisplayMetrics metrics = openGLView_.getContext().getResources().getDisplayMetrics();
		int w = metrics.widthPixels, h = metrics.heightPixels;
		if (deviceOrientation_ == kCCDeviceOrientationLandscapeLeft)
			return CGSize.make(Math.max(w, h), Math.min(w, h));
		return CGSize.make(w, h);
	}

	/** No frame rate is drawn without a renderer. */
	public void setDisplayFPS(boolean display) {
	}

	public void setAnimationInterval(double interval) {
		animationInterval_ = interval;
	}

	public void runWithScene(CCScene scene) {
		nextScene_ = null;
		exitRunningScene();
		runningScene_ = scene;
		scene.onEnter();
		startAnimation();
	}

	/** The switch happens on the next frame; a fade transition hands over to its scene. */
	public void replaceScene(CCScene scene) {
		nextScene_ = scene instanceof CCFadeTransition ? ((CCFadeTransition) scene).getInScene() : scene;
	}

	public CCScene getRunningScene() {
		return runningScene_;
	}

	public void onPause() {
		stopAnimation();
	}

	public void onResume() {
		if (runningScene_ != null)
			startAnimation();
	}

	public void end() {
		stopAnimation();
		nextScene_ = null;
		exitRunningScene();
		runningScene_ = null;
	}

	private void exitRunningScene() {
		if (runningScene_ != null) {
			runningScene_.onExit();
			runningScene_.cleanup();
		}
	}

	private void startAnimation() {
		stopAnimation();
		handler_ = new Handler(Looper.getMainLooper());
		lastUpdate_ = SystemClock.uptimeMillis();
		handler_.postDelayed(frame_, (long) (animationInterval_ * 1000));
	}

	private void stopAnimation() {
		if (handler_ != null)
			handler_.removeCallbacks(frame_);
		handler_ = null;
	}

	void drawScene() {
		if (nextScene_ != null) {
			CCScene scene = nextScene_;
			nextScene_ = null;
			exitRunningScene();
			runningScene_ = scene;
			scene.onEnter();
		}
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastUpdate_) / 1000.0f;
		lastUpdate_ = now;
		if (runningScene_ == null)
			return;
		((CCNode) runningScene_).tick(dt);
		runningScene_.visit(gl_);
	}

	/** A touch that ended at view point (x, y) goes to the running menus, newest first. */
	public void touchEnded(float x, float y) {
		if (runningScene_ == null)
			return;
		float glY = winSize().height - y;
		List<CCMenu> menus = new ArrayList<CCMenu>();
		collectMenus(runningScene_, menus);
		Collections.sort(menus, new Comparator<CCMenu>() {
			public int compare(CCMenu a, CCMenu b) {
				return b.order() - a.order();
			}
		});
		for (CCMenu menu : menus) {
			float left = 0, bottom = 0;
			for (CCNode n = menu; n != null; n = n.getParent()) {
				CGPoint p = n.getPosition();
				left += p.x;
				bottom += p.y;
			}
			if (menu.activateItemAt(x - left, glY - bottom))
				return;
		}
	}

	private static void collectMenus(CCNode node, List<CCMenu> menus) {
		if (node instanceof CCMenu && node.isRunning())
			menus.add((CCMenu) node);
		for (CCNode child : node.getChildren())
			collectMenus(child, menus);
	}
}
