// Stand-in for the cocos2d-android engine's CCNode: the scene graph (children by z, tags, running
// flag), named timers called by reflection, and a visit that draws nothing but the nodes' own draw.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Keeps each node's timers in its own list and fires them by reflection from the director's tick,
 * where the engine hands them to its shared scheduler; a node gets ticks only while it runs and is
 * reached from the running scene.
 */
public class CCNode {
	public static final int kCCNodeTagInvalid = -1;

	protected CCNode parent_;
	private final ArrayList<CCNode> children_ = new ArrayList<CCNode>();
	private int zOrder_;
	private int tag_ = kCCNodeTagInvalid;
	private boolean isRunning_;
	private CGPoint position_ = CGPoint.zero();
	private CGPoint anchorPoint_ = CGPoint.ccp(0.5f, 0.5f);
	private float scaleX_ = 1.0f;
	private float scaleY_ = 1.0f;
	protected CGSize contentSize_ = CGSize.make(0, 0);
	private final ArrayList<Timer> timers_ = new ArrayList<Timer>();

	private static class Timer {
		Method method;
		float interval;
		float elapsed;
	}

	public CCNode addChild(CCNode child) {
		return addChild(child, 0, child.tag_);
	}

	public CCNode addChild(CCNode child, int z) {
		return addChild(child, z, child.tag_);
	}

	/** Children stay ordered by z; a child added to a running node is entered at once. */
	public CCNode addChild(CCNode child, int z, int tag) {
		child.zOrder_ = z;
		child.tag_ = tag;
		child.parent_ = this;
		int i = 0;
		while (i < children_.size() && children_.get(i).zOrder_ <= z)
			i++;
		children_.add(i, child);
		if (isRunning_)
			child.onEnter();
		return this;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (!children_.remove(child))
			return;
		if (child.isRunning_)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent_ = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children_))
			removeChild(child, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent_ != null)
			parent_.removeChild(this, cleanup);
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children_)
			if (child.tag_ == tag)
				return child;
		return null;
	}

	public List<CCNode> getChildren() {
		// Returns a copy, so changing the result leaves this node's children as they are.
		return new ArrayList<CCNode>(children_);
	}

	public CCNode getParent() {
		return parent_;
	}

	public void onEnter() {
		isRunning_ = true;
		for (CCNode child : new ArrayList<CCNode>(children_))
			if (!child.isRunning_)
				child.onEnter();
	}

	public void onExit() {
		for (CCNode child : new ArrayList<CCNode>(children_))
			if (child.isRunning_)
				child.onExit();
		isRunning_ = false;
	}

	public boolean isRunning() {
		return isRunning_;
	}

	/** Drops this node's timers and its children's. */
	public void cleanup() {
		timers_.clear();
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.cleanup();
	}

	/** Calls the public method name(float) every interval seconds while this node runs. */
	public void schedule(String name, float interval) {
		for (Timer t : timers_) {
			if (t.method.getName().equals(name)) {
				t.interval = interval;
				return;
			}
		}
		Timer t = new Timer();
		try {
			t.method = getClass().getMethod(name, float.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public method " + name + "(float)", e);
		}
		t.interval = interval;
		timers_.add(t);
	}

	public void unschedule(String name) {
		for (Timer t : new ArrayList<Timer>(timers_))
			if (t.method.getName().equals(name))
				timers_.remove(t);
	}

	public void unscheduleAllSelectors() {
		timers_.clear();
	}

	/** This engine runs no actions, so there are none to stop. */
	public void stopAllActions() {
	}

	/** Advances the timers of this node and of its children by dt seconds. */
	void tick(float dt) {
		for (Timer t : new ArrayList<Timer>(timers_)) {
			if (!isRunning_ || !timers_.contains(t))
				continue;
			t.elapsed += dt;
			if (t.elapsed >= t.interval) {
				float elapsed = t.elapsed;
				t.elapsed = 0;
				invoke(this, t.method, elapsed);
			}
		}
		for (CCNode child : new ArrayList<CCNode>(children_))
			if (child.isRunning_)
				child.tick(dt);
	}

	protected static void invoke(Object target, Method method, Object arg) {
		try {
			method.invoke(target, arg);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Children below z 0 first, then this node's draw, then the rest. */
	public void visit(GL10 gl) {
		// No transform is pushed for position, scale or anchor as the engine does, so draw sees
		// untranslated coordinates.
		List<CCNode> children = getChildren();
		int i = 0;
		for (; i < children.size() && children.get(i).zOrder_ < 0; i++)
			children.get(i).visit(gl);
		draw(gl);
		for (; i < children.size(); i++)
			children.get(i).visit(gl);
	}

	public void draw(GL10 gl) {
	}

	public void setPosition(float x, float y) {
		position_ = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position_.x, position_.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint_ = CGPoint.ccp(x, y);
	}

	public void setScaleX(float s) {
		scaleX_ = s;
	}

	public void setScaleY(float s) {
		scaleY_ = s;
	}

	public float getScaleX() {
		return scaleX_;
	}

	public float getScaleY() {
		return scaleY_;
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize_.width, contentSize_.height);
	}

	public void setTag(int tag) {
		tag_ = tag;
	}

	public int getTag() {
		return tag_;
	}
}
