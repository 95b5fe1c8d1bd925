/*
 * Records microphone audio to one .amr path and plays that file back, holding at most one recorder
 * and one player. startRecording checks the path, then reuses or creates the recorder;
 * stopRecording and stopPlaying release their object and clear the field so the next start builds
 * a fresh one.
 */
package com.zalrenex.ecenter.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class MediaRecorderUtil {

	private MediaRecorder mRecorder = null;
	private MediaPlayer mPlayer = null;
	private String mFilePath = null;
	private static final String TAG = "MediaRecorderUtil";
	private Context context;

	public MediaRecorderUtil(String filePath, Context context) {
		this.mFilePath = filePath;
		this.context = context;
	}

	/**
	 * 开始录音
	 */
	public void startRecording() {
		Log.i(TAG, "this is 开始录音");
		try {
			// Each failed check shows a toast and returns before the recorder is touched; the file
			// must already exist and the path must be absolute.
			if (mFilePath == null||mFilePath.trim().length()==0) {
				Toast.makeText(context, "请设置文件存放路径！", Toast.LENGTH_SHORT).show();
				return;
			}

			// The extension is everything after the last ".". For example, "/a.b/c.amr" yields
			// "amr" and is accepted.
			String prefix=mFilePath.substring(mFilePath.lastIndexOf(".")+1, mFilePath.length());

			// A path with no "." gives lastIndexOf -1, so the whole path becomes the extension and
			// is rejected.
			if(!prefix.equals("amr")){
				Toast.makeText(context, "音频文件目前仅支持.amr格式！", Toast.LENGTH_SHORT).show();
				return;
			}


			File file = new File(mFilePath);
			if (!file.exists()) {
				Toast.makeText(context, "文件路径不存在！", Toast.LENGTH_SHORT).show();
				return;
			}

			if (!file.isAbsolute()) {
				Toast.makeText(context, "文件路径设置有误！", Toast.LENGTH_SHORT).show();
				return;
			}

		}

		catch(Exception e){
			Toast.makeText(context, "文件路径设置有误！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// A leftover recorder is reset to its idle state so it can be configured again.
		if (mRecorder != null) {
			mRecorder.reset();
		} else
			mRecorder = new MediaRecorder();

		// 音频源须在输出格式之前设置
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 设置输出格式和路径
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);// 只有DEFAULT,AMR_NB,等..
		mRecorder.setOutputFile(mFilePath);
		// 设置音频编码格式
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);// 编码格式
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			Log.e(TAG, "录音失败");
			e.printStackTrace();
			// After a failed prepare or start the recorder is released and cleared, so
			// stopRecording does nothing.
			mRecorder.release();
			mRecorder = null;
		}
	}

	public void stopRecording() {
		Log.i(TAG, "停止录音");
		if (mRecorder != null) {
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}
	}

	public void startPlaying() {
		// Playback starts only while no player exists, so a second call is ignored until
		// stopPlaying clears mPlayer.
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
			Log.i(TAG, "this is play mFileName=" + mFilePath);
			File file = new File(mFilePath);
			if (file.exists()) {
				try {
					mPlayer.reset();
					mPlayer.setDataSource(file.getAbsolutePath());
					mPlayer.prepare();
					mPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
					stopPlaying();
				}
			}
		}
	}

	public void stopPlaying() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
