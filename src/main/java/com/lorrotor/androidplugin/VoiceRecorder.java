/*
 * Records microphone audio on a background thread while reporting loudness and elapsed time.
 * Cancel deletes the WAV; end codes the WAV to AMR-WB and hands both files and the length to the
 * listener. beginVoiceRecord fills the per-recording fields before starting the thread. stopRecord
 * clears the volatile recording flag and joins the thread, so the sample count and failure flag
 * that the thread wrote can be read afterwards. A recording that hits the limit stops writing but
 * stays marked as recording until cancel or end is called.
 */
package com.lorrotor.androidplugin;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorrotor.wbplus.WBPlusLib;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone (16 kHz mono 16-bit) into a WAV file under the voice cache, on a thread of
 * its own. Ending it codes the WAV into the AMR-WB file that is uploaded; the WAV is kept for
 * dictation. A recording ends by itself at MAX_RECORD_MILLIS. Every listener call runs on the UI
 * thread.
 */
public class VoiceRecorder {
    public interface VoiceRecorderListener {
        void onRecordingDBLevel(float db_level);
        void onRecordTimeChanged(long record_time_millis);
        void onRecordAutoEnd();
        void onSendVoiceMessage(String amrWbFile, String wavFile, float time);
    }

    private static final String TAG = "VoiceRecorder";
    private static final int SAMPLE_RATE = 16000;
    /**
     * 60 seconds; at 1600 samples per read this is reached after 600 reads, when recordedSamples
     * is 960000.
     */
    private static final long MAX_RECORD_MILLIS = 60000;

    private final VoiceRecorderListener listener;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final WBPlusLib wbplusLib = new WBPlusLib();
    /**
     * Volatile because the UI thread clears it and the record loop polls it between reads.
     */
    private volatile boolean recording = false;
    private Thread recordThread;
    private String wavFile;
    private String amrWbFile;
    private long recordedSamples;
    private boolean recordFailed;

    public VoiceRecorder(Context context, VoiceRecorderListener listener) {
        this.listener = listener;
    }

    public boolean isVoiceRecording() {
        return recording;
    }

    /**
     * Both files share one base name built from the current time, so the encoded file lands next
     * to its WAV; the fields are set before start so the new thread sees them.
     */
    public void beginVoiceRecord() {
        String name = UnityApplication.getVoiceCachePath() + System.currentTimeMillis();
        wavFile = name + ".wav";
        amrWbFile = name + ".amr";
        recordedSamples = 0;
        recordFailed = false;
        recording = true;
        recordThread = new Thread(this::record, TAG);
        recordThread.start();
    }

    public void cancelVoiceRecord() {
        if (stopRecord()) {
            new File(wavFile).delete();
        }
    }

    public void endAndSendVoiceRecord() {
        if (!stopRecord()) {
            return;
        }
        // A failed recording never reaches the encoder, and either failure deletes the WAV; the
        // length in seconds comes from the sample count, e.g. 48000 samples give 3.0.
        if (!recordFailed && wbplusLib.encode(wavFile, amrWbFile)) {
            listener.onSendVoiceMessage(amrWbFile, wavFile, (float) recordedSamples / SAMPLE_RATE);
        } else {
            Log.e(TAG, "voice not sent: " + wavFile);
            new File(wavFile).delete();
        }
    }

    /** Stops the recording thread and waits for its WAV file; false if nothing was recording. */
    private boolean stopRecord() {
        if (!recording) {
            return false;
        }
        recording = false;
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status that join cleared.
            Thread.currentThread().interrupt();
        }
        return true;
    }

    private void record() {
        // At least SAMPLE_RATE / 5 = 3200 bytes, which is 100 ms of 16-bit mono audio.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        AudioRecord audioRecord = null;
        try (RandomAccessFile out = new RandomAccessFile(wavFile, "rw")) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            out.setLength(0);
            // Reserves the 44-byte WAV header, which is filled in once the data length is known.
            out.write(new byte[44]);
            audioRecord.startRecording();
            short[] samples = new short[SAMPLE_RATE / 10];
            byte[] bytes = new byte[samples.length * 2];
            while (recording) {
                int n = audioRecord.read(samples, 0, samples.length);
                // Zero or a negative error code from read ends the recording as failed.
                if (n <= 0) {
                    throw new IOException("microphone read " + n);
                }
                double sum = 0;
                for (int i = 0; i < n; i++) {
                    // Stores each sample little-endian, low byte first, as WAV needs, while
                    // summing the squares for the level.
                    bytes[2 * i] = (byte) samples[i];
                    bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                    sum += (double) samples[i] * samples[i];
                }
                out.write(bytes, 0, 2 * n);
                recordedSamples += n;
                // Mean square power in decibels; the +1 keeps silence at 0 rather than negative
                // infinity, and samples all of amplitude 1000 give about 60.
                float dbLevel = (float) (10 * Math.log10(sum / n + 1));
                long millis = recordedSamples * 1000 / SAMPLE_RATE;
                uiHandler.post(() -> {
                    listener.onRecordingDBLevel(dbLevel);
                    listener.onRecordTimeChanged(millis);
                });
                if (millis >= MAX_RECORD_MILLIS) {
                    uiHandler.post(() -> {
                        // Checked again on the UI thread, so a recording cancelled or ended in the
                        // meantime does not trigger auto end.
                        if (recording) {
                            listener.onRecordAutoEnd();
                        }
                    });
                    break;
                }
            }
            // Only reached when the loop exits without an exception, so a failed file keeps its
            // zeroed header.
            writeWavHeader(out, recordedSamples * 2);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording failed", e);
            recordFailed = true;
        } finally {
            if (audioRecord != null) {
                // stop is skipped when startRecording was never reached or did not start.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            }
        }
    }

    private static void writeWavHeader(RandomAccessFile out, long dataBytes) throws IOException {
        out.seek(0);
        out.writeBytes("RIFF");
        // RandomAccessFile writes big-endian, so each field is byte-reversed; the RIFF size is the
        // data plus the 36 header bytes that follow it.
        out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        // Format 1 is PCM, followed by a channel count of 1.
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        // Byte rate 32000 (2 bytes per sample), then a block align of 2 and 16 bits per sample.
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataBytes));
    }
}
