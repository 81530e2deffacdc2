/*
 * Wraps a SoundPool that plays at most four streams at once, tagged as game sonification, and maps
 * the app's own ids to the sample ids that load returns.
 */
package com.landalin.utilities;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundManager {
	Context context;
	SoundPool soundPool;
	SparseIntArray sounds;

	public SoundManager(Context context){
		this.context = context;
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
		sounds = new SparseIntArray();
	}
	// loads the sound resource and keeps it under the given id
	public void add(int id, int soundResId){
		// A repeated id replaces its earlier sample id in the map.
		sounds.put(id, soundPool.load(context, soundResId, 1));
	}
}
