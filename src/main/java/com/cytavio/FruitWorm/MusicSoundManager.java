/*
 * Holds static pools of sounds and looping music, filled once by loadMFX from an asset XML file,
 * and plays, pauses or rewinds entries by key. The musicOn and soundOn flags decide whether a
 * request plays or halts an entry. currentMusic remembers the last requested track so that
 * stopMusic, resetMusic and enableMusic act on it. Exceptions are logged through Debug and never
 * rethrown.
 */
package com.cytavio.FruitWorm;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

/**
 * Static registry of sounds and music keyed by names from MusicSound.xml. Every play or
 * stop call silently does nothing until loadMFX has built the pools, and unknown keys are ignored.
 */
public class MusicSoundManager 
{
	// Manages music and sound resources;
	public static String currentMusic;
	
	/**
	 * Set only after the whole asset parses. An IOException leaves it false, so a later loadMFX
	 * call rebuilds both pools and parses again.
	 */
	public static boolean loaded =false;
	private static HashMap<String, Sound> soundPool;
	private static HashMap<String, Music> musicPool;
	
	public static boolean musicOn = true;
	public static boolean soundOn = true;
	
	private static final String TAG_MFX = "mfx";
	private static final String TAG_SOUND = "sound";
	private static final String TAG_MUSIC = "music";
	
	private static final String TAG_MFX_ATTRIBUTE_MASTERVOLUME = "mastervolume";
	private static final String TAG_ATTRIBUTE_FILENAME = "filename";
	private static final String TAG_ATTRIBUTE_KEY = "key";
	private static final String TAG_ATTRIBUTE_VOLUME = "volume";
	
	public static void playSound(String sound) 
	{
		try {
			if (MusicSoundManager.soundPool == null)
				return;
			
			Sound pSound = MusicSoundManager.soundPool.get(sound);
										
			// With sound off, the sound is stopped instead of played, so a call made while muted
			// still halts that sound.
			if (pSound != null && soundOn) {
				pSound.play();
			} else if (pSound != null) {
				pSound.stop();
			}
		} catch (Exception e) {
			Debug.d(">>>>> EXCEPTION: " + StackTraceUtil.getStackTrace(e));
		}		
	}
	
	public static void disableSound()
	{
		MusicSoundManager.soundOn = false;
	}	
	
	public static void enableSound()
	{
		MusicSoundManager.soundOn = true;
	}	
	
	public static String currentMusic() 
	{
		return MusicSoundManager.currentMusic;
	}
			
	public static void playMusic(String theMusic) 
	{
		try
		{
			// The key is stored before the pool check. A key requested before loading, or one
			// missing from the pool, still becomes the track that stopMusic, resetMusic and
			// enableMusic use.
			MusicSoundManager.currentMusic = theMusic;
						
			if (musicPool != null && currentMusic != null) {
				Music pMusic = musicPool.get(currentMusic);
						
				// With music off, a play request pauses the track instead, keeping its position
				// for a later enableMusic.
				if (pMusic != null && musicOn) {
					pMusic.play();				
				} else if (pMusic != null) {
					pMusic.pause();
				}				
			}
		} catch (Exception e) {
			Debug.d(">>>>> EXCEPTION: " + StackTraceUtil.getStackTrace(e));
		}
	}	
	
	public static void resetMusic() 
	{
		try {	
			if (musicPool != null && currentMusic != null) {
				Music pMusic = musicPool.get(currentMusic);
					
				if (pMusic != null) {
					// Only rewinds. Playback state is left as it was, so a playing track restarts
					// from the start and a paused one stays paused.
					pMusic.seekTo(0);
				}			
			}
		} catch (Exception e) {
			Debug.d(">>>>> EXCEPTION: " + StackTraceUtil.getStackTrace(e));
		}
	}
		
	public static void stopMusic()
	{
		try {
			if (musicPool != null && currentMusic != null) {
				Music pMusic = musicPool.get(currentMusic);
				
				if (pMusic != null) {						
					// Pauses rather than stops, so a later playMusic on the same key resumes the
					// track.
					if (pMusic.isPlaying()){
						pMusic.pause();
					}
				}
			}
		} catch (Exception e) {
			Debug.d(">>>>> EXCEPTION: " + StackTraceUtil.getStackTrace(e));
		}
	}

	public static void enableMusic()
	{
		MusicSoundManager.musicOn = true;
		// Resumes whatever key was last requested. If no track was ever requested, currentMusic is
		// null and playMusic does nothing.
		MusicSoundManager.playMusic(currentMusic);
	}
	
	public static void disableMusic()
	{
		MusicSoundManager.musicOn = false;
		MusicSoundManager.stopMusic();
	}	
	
	/**
	 * Must run before any playback can happen. The registered loaders are invoked once per
	 * matching tag while the XML is parsed.
	 */
	public static void loadMFX(final Context pContext, final SoundManager pSoundManager, final MusicManager pMusicManager)
	{
		// Load our file here
		if (!loaded) {
			LevelLoader levelLoader = new LevelLoader();
			final String mMusicFolder = "mfx/";
			
			// New empty pools are created on every attempt made while loaded is false.
			MusicSoundManager.soundPool = new HashMap<String, Sound>();
			MusicSoundManager.musicPool = new HashMap<String, Music>();
			
			levelLoader.registerEntityLoader(TAG_MFX, new LevelLoader.IEntityLoader() {
				@Override
				public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
					
					final float mastervolume = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_MFX_ATTRIBUTE_MASTERVOLUME);
					
					// A single master volume from the root tag is applied to both the sound
					// manager and the music manager.
					pSoundManager.setMasterVolume(mastervolume);
					pMusicManager.setMasterVolume(mastervolume);	
				}				
			});
			
			levelLoader.registerEntityLoader(TAG_SOUND, new LevelLoader.IEntityLoader() {
				@Override
				public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
					final String key = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_KEY);
					final String filename = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_FILENAME);
					final float volume = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_VOLUME);
					
					// The factory base path is static state, so it is set again before each file
					// is created.
					SoundFactory.setAssetBasePath(mMusicFolder);
										
					try 
					{
						Sound tempSound = SoundFactory.createSoundFromAsset(pSoundManager, pContext, filename);
						
						tempSound.setVolume(volume);
						// A later entry with the same key replaces an earlier one.
						MusicSoundManager.soundPool.put(key, tempSound);
					}
					catch (Exception e) 
					{ 
						// A file that fails to load is logged and skipped, and parsing continues
						// with the remaining entries.
						Debug.d(">>>>> SOUND EXCEPTION: " + StackTraceUtil.getStackTrace(e)); 
					}
				}
			});
						
			levelLoader.registerEntityLoader(TAG_MUSIC, new LevelLoader.IEntityLoader() {
				@Override
				public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
					final String key = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_KEY);
					final String filename = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_FILENAME);
					final float volume = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_VOLUME);
					
					MusicFactory.setAssetBasePath(mMusicFolder);
					
					try
					{
						Music mTempMusic = MusicFactory.createMusicFromAsset(pMusicManager, pContext, filename);
						
					    // Every track loops, so it keeps playing until it is paused.
					    mTempMusic.setLooping(true);
					    mTempMusic.setVolume(volume);
					    
					    MusicSoundManager.musicPool.put(key, mTempMusic);
					}
					catch (Exception e)
					{ 
						Debug.d(">>>>> MUSIC EXCEPTION: " + StackTraceUtil.getStackTrace(e)); 
					}
				}
			});	
			
			try {
				levelLoader.loadLevelFromAsset(pContext, "MusicSound.xml");	
				loaded = true;
			} catch (final IOException e) {
				loaded = false;
				Debug.e(">>>>> FAILED TO LOAD MFX: " + StackTraceUtil.getStackTrace(e));
			}
		}
	}
}
