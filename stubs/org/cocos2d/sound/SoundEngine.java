// Stand-in for the cocos2d-android engine's SoundEngine: a device, so it plays nothing, but it
// opens each raw resource it is given and keeps the volumes and the paused state.
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;

public class SoundEngine {
	private static final SoundEngine sharedEngine_ = new SoundEngine();

	private final HashSet<Integer> sounds_ = new HashSet<Integer>();
	private float soundVolume_ = 1.0f;
	private float effectsVolume_ = 1.0f;
	private boolean paused_;

	public static SoundEngine sharedEngine() {
		return sharedEngine_;
	}

	public void preloadSound(Context context, int resId) {
		try {
			context.getResources().openRawResource(resId).close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		sounds_.add(resId);
	}

	/**
	 * The loop flag is ignored; cocos2d would loop the sound.
	 */
	public void playSound(Context context, int resId, boolean loop) {
		preloadSound(context, resId);
	}

	public void playEffect(Context context, int resId) {
		preloadSound(context, resId);
	}

	public void setSoundVolume(float volume) {
		soundVolume_ = volume;
	}

	public void setEffectsVolume(float volume) {
		effectsVolume_ = volume;
	}

	public float getSoundVolume() {
		return soundVolume_;
	}

	public float getEffectsVolume() {
		return effectsVolume_;
	}

	public void pauseSound() {
		paused_ = true;
	}

	public void resumeSound() {
		paused_ = false;
	}

	public boolean isPaused() {
		return paused_;
	}

	public void realesAllSounds() {
		sounds_.clear();
	}

	public boolean isLoaded(int resId) {
		return sounds_.contains(resId);
	}
}
