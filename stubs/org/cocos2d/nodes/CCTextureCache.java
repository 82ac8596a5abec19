// Stand-in for the cocos2d-android engine's CCTextureCache: with no renderer a texture is the size
// of an image read from the app's assets.
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.cocos2d.types.CGSize;

public class CCTextureCache {
	private static final CCTextureCache sharedTextureCache_ = new CCTextureCache();
	private final HashMap<String, CGSize> textures_ = new HashMap<String, CGSize>();

	public static CCTextureCache sharedTextureCache() {
		return sharedTextureCache_;
	}

	/** Reads the pixel size from the PNG header; a missing or unreadable file fails. */
	CGSize addImage(String path) {
		CGSize size = textures_.get(path);
		if (size != null)
			return size;
		try {
			DataInputStream in = new DataInputStream(CCDirector.sharedDirector().getActivity().getAssets().open(path));
			try {
				// Only PNG sizes come out right here; cocos2d decodes any image Android reads.
				in.skipBytes(16);
				size = CGSize.make(in.readInt(), in.readInt());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("cannot load image " + path, e);
		}
		textures_.put(path, size);
		return size;
	}

	/** Sprites keep their own sizes, so every cached texture is unused here. */
	public void removeUnusedTextures() {
		textures_.clear();
	}
}
