/*
 * Reads the microphone on its own thread. The constructor sizes the buffer with getMinBufferSize
 * at 8000 Hz mono 16-bit and creates the AudioRecord. run starts recording and reads into the same
 * buffer until pause clears the volatile flag, which another thread can set. It then stops and
 * releases the recorder, so the thread cannot be restarted.
 */
package com.draneria.znm;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records from the microphone until pause().
 */
public class RecordThread extends Thread {
	private static final int SAMPLE_RATE = 8000;
	private final int bufferSize;
	private final AudioRecord audioRecord;
	private volatile boolean isRun = true;

	public RecordThread() {
		bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	}

	@Override
	public void run() {
		audioRecord.startRecording();
		short[] buffer = new short[bufferSize];
		while (isRun) {
			audioRecord.read(buffer, 0, bufferSize);
		}
		audioRecord.stop();
		audioRecord.release();
	}

	public void pause() {
		isRun = false;
	}
}
