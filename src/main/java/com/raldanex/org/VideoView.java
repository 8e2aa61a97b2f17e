/*
 * Plays one asset video on a SurfaceView through a single MediaPlayer. setVideo opens, prepares
 * and starts the video, and the surface callbacks attach and detach the display as the surface
 * comes and goes. On completion the player is released and the listener, if any, is told.
 */
package com.raldanex.org;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one video over the game and says when it has finished.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener {
	public interface OnFinishListener {
		void onVideoFinish();
	}

	private final MediaPlayer player = new MediaPlayer();
	private OnFinishListener onFinishListener;
	/**
	 * True from a successful prepare in setVideo until completion; pause and resume do nothing
	 * while it is false.
	 */
	private boolean prepared;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
		player.setOnCompletionListener(this);
	}

	public void setOnFinishListener(OnFinishListener listener) {
		onFinishListener = listener;
	}

	/** Starts playing the video that afd points at. */
	public void setVideo(AssetFileDescriptor afd) throws IOException {
		player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		// prepare blocks until the player is ready; if it or setDataSource throws, prepared stays
		// false.
		player.prepare();
		prepared = true;
		player.start();
	}

	public void pause() {
		if (prepared && player.isPlaying()) {
			player.pause();
		}
	}

	/** Plays on after pause(); a video that could not be opened stays stopped. */
	public void resume() {
		if (prepared) {
			player.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Cleared before release, so later pause or resume calls never reach the released player.
		prepared = false;
		player.release();
		if (onFinishListener != null) {
			onFinishListener.onVideoFinish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		player.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		player.setDisplay(null);
	}
}
