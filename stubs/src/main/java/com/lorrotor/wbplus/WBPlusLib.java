package com.lorrotor.wbplus;

import android.os.Handler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the native AMR-WB codec and player (a JNI library that no registry serves). It
 * writes and reads the AMR-WB storage format ("#!AMR-WB\n", then one frame per 20 ms), but codes
 * no speech: encode writes one NO_DATA frame per 20 ms of the WAV's samples, and play makes no
 * sound. play times the file's frames and then reports the end (state 1) to the state handler,
 * as the native player does.
 */
public class WBPlusLib {
    private static final byte[] MAGIC = "#!AMR-WB\n".getBytes();
    /** Payload bytes of each frame type (0-8 speech modes, 9 SID, 14 lost, 15 no data). */
    private static final int[] FRAME_BYTES = {17, 23, 32, 36, 40, 46, 50, 58, 60, 5, 0, 0, 0, 0, 0, 0};
    private static final int SAMPLES_PER_FRAME = 320; // 20 ms at 16 kHz

    private Handler stateHandler;

    public void setStateHandler(Handler handler) {
        stateHandler = handler;
    }

    /** Writes the AMR-WB file for a 16 kHz mono 16-bit WAV file; false when either file fails. */
    public boolean encode(String wavFile, String amrWbFile) {
        long samples = (new File(wavFile).length() - 44) / 2;
        if (samples < 0) {
            return false;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(amrWbFile))) {
            out.write(MAGIC);
            for (long i = 0; i < (samples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME; i++) {
                out.write(15 << 3 | 1 << 2);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void play(String amrWbFile, int streamType) {
        stopPlay();
        long frames = 0;
        try (DataInputStream in = new DataInputStream(new FileInputStream(amrWbFile))) {
            in.skipBytes(MAGIC.length);
            int header;
            while ((header = in.read()) >= 0) {
                in.skipBytes(FRAME_BYTES[(header >> 3) & 0xF]);
                frames++;
            }
        } catch (IOException e) {
            frames = 0;
        }
        if (stateHandler != null) {
            stateHandler.sendEmptyMessageDelayed(1, frames * 20);
        }
    }

    public void stopPlay() {
        if (stateHandler != null) {
            stateHandler.removeMessages(1);
        }
    }
}
