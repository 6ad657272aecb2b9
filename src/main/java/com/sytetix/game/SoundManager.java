/*
 * Wraps Android playback. Every id in SoundID gets a SoundStruct, kept in a table keyed by the
 * id's decimal string. PlaySound looks up an id and either replaces the looping music track or
 * fires a one-shot effect, each gated by its own on flag. Pausing and stopping both release the
 * music player. The last music id is remembered, so ResumnMusic can start that track again from
 * its beginning.
 */
package com.sytetix.game;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.sytetix.jme2droid.lcdui.DisplayImpl;

import java.util.Hashtable;

/**
 * Music plays through one MediaPlayer that is rebuilt on every track change. Effects are loaded
 * into a SoundPool up front; a sound file that cannot be opened is skipped.
 */
public class SoundManager {
	MediaPlayer mPlayerMusic ;
	SoundPool mPlayerSound;
	public boolean mIsMusicOn = true;
	public boolean mIsSoundOn = true;
	/**
	 * Id of the last music track requested, -1 until one is played; PlaySound finds no entry for
	 * "-1", so resuming before any music does nothing.
	 */
	public int mCurMusicId = -1;
	public static final byte TYPE_MUSIC = 0;
	public static final byte TYPE_SOUND = 1;
    Hashtable mSoundTable;
	public class SoundStruct {
		public int mId;
		public byte mType;
		public String mSId;
		public String mPath;
		public int mSysId;
		
		public SoundStruct(SoundManager mManager,int id,byte type,String filePath ) {
			mId = id;
	        mType = type;
	        mPath = filePath;
	        this.mSId = String.valueOf(this.mId);
	        
	        if(this.mType == TYPE_MUSIC) {
	        	// Music is not preloaded; PlaySound opens its file each time it is played.
	        	this.mSysId = -1;
	        }else {
	        	try {
	        		DisplayImpl.getInstance();
	        		AssetFileDescriptor fdDes = DisplayImpl.res.getAssets().openFd(mPath);
	        		// Loaded with priority 1; the returned pool id is what PlaySound later plays.
	        		this.mSysId = mManager.mPlayerSound.load(fdDes,1);
	        		fdDes.close();
				} catch (Exception e) {
					String outPutToScreenSome=e.toString();
				}
	        }
		}
	}
	
	public SoundManager() {
		mSoundTable = new Hashtable();
		// At most 10 effects sound at once.
		mPlayerSound = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		InitByWorker();
	}
	
	public void InitByWorker(){
		SoundManager mWorker = this;
		
		for(int i=0,j=SoundID.MUSIC_NAME.length; i<j; i++) {
			
			byte type = TYPE_SOUND;
			// Ids 0 to 3 become music and the rest become effects.
			if(i < SoundID.MUSIC_BG_COUNT) {
				type = TYPE_MUSIC;
			}
			
			SoundStruct mTempStruct = new SoundStruct(mWorker,i,type,SoundID.MUSIC_NAME[i]);
			mWorker.mSoundTable.put(mTempStruct.mSId, mTempStruct);
		}
		
	}
	
	public void PlaySound(int id){
		String vId = String.valueOf(id);
		if(this.mSoundTable.containsKey(vId)){
			SoundManager mWorker = this;
			SoundStruct vStruct = (SoundStruct)mWorker.mSoundTable.get(vId);
			
			if(vStruct.mType == TYPE_MUSIC ){
				if(mWorker.mIsMusicOn) {
					// Any previous track is stopped and released before the new one starts.
					if(mWorker.mPlayerMusic != null) {
						mWorker.mPlayerMusic.stop();
						mWorker.mPlayerMusic.release();
						mWorker.mPlayerMusic = null;
					}
					mWorker.mPlayerMusic = new MediaPlayer();
					mWorker.mCurMusicId = vStruct.mId;
					try {
						AssetFileDescriptor fd = DisplayImpl.getInstance().res.getAssets().openFd(vStruct.mPath);
						mWorker.mPlayerMusic.setDataSource(fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength());
						fd.close();
						mWorker.mPlayerMusic.prepare();
						mWorker.mPlayerMusic.setLooping(true);
						mWorker.mPlayerMusic.start();
					}catch (Exception e) {
						String outPutToScreenSome=e.toString();
						// a track that cannot be played is let go; the game goes on without it
						mWorker.mPlayerMusic.release();
						mWorker.mPlayerMusic = null;
					}
				}
			}
			else {
				if(mWorker.mIsSoundOn){
					// Full volume on both channels, no loop, normal rate.
					mWorker.mPlayerSound.play(vStruct.mSysId, 1.0f, 1.0f, 0,0, 1);
				}
			}
		}
	}
	
	public void StopSound(){
		// Only clears the flag; nothing already playing is stopped here.
		this.mIsSoundOn = false;
	}
	
	public void StopMusic(){
		this.mIsMusicOn = false;
		
		SoundManager mWorker = this;
		if(mWorker.mPlayerMusic != null) {
			mWorker.mPlayerMusic.stop();
			mWorker.mPlayerMusic.release();
			mWorker.mPlayerMusic = null;
		}
	}
	
	public void PauseMusic(){
		SoundManager mWorker = this;
		if(mWorker.mPlayerMusic != null) {
			// Unlike StopMusic, this keeps mIsMusicOn set, so ResumnMusic replays mCurMusicId from
			// its start.
			mWorker.mPlayerMusic.stop();
			mWorker.mPlayerMusic.release();
			mWorker.mPlayerMusic = null;
		}
	}
	
	public void ResumnMusic(){
		PlaySound(this.mCurMusicId);
	}
}
