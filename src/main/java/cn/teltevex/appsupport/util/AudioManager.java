/*
 * Records microphone audio into AMR files under the app's files directory, through one shared
 * instance holding one MediaRecorder and the current file path. prepareAudio creates both and
 * starts recording, and getVoiceLevel reads the amplitude while recording. release stops and frees
 * the recorder but keeps the path for getCurrentFilePath; cancel releases, deletes the file and
 * clears the path.
 */
package cn.teltevex.appsupport.util;

import android.media.MediaRecorder;

import cn.teltevex.aflibraries.components.AFApplication;
import cn.teltevex.aflibraries.utils.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 录音：prepareAudio 开始录音（AMR 文件），失败时返回 false，release 结束并保留文件，cancel 结束并删除文件
 */
public class AudioManager {
    private static AudioManager instance;
    private MediaRecorder mediaRecorder;
    private String currentFilePath;

    public static synchronized AudioManager getInstance() {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    private AudioManager() {
    }

    public boolean prepareAudio() {
        File dir = new File(AFApplication.applicationContext.getFilesDir(), "audio");
        dir.mkdirs();
        // The file name is the current time in milliseconds, so each recording gets a new file.
        currentFilePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the format, then the encoder and output file, all
        // before prepare; another order makes it throw.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(currentFilePath);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            Logger.getLogger().e("录音失败：" + e);
            // cancel releases the half-built recorder and deletes the partial file, leaving the
            // path null.
            cancel();
            return false;
        }
    }

    /**
     * 当前音量等级，1 到 maxLevel
     */
    public int getVoiceLevel(int maxLevel) {
        if (mediaRecorder != null) {
            try {
                // Amplitude 0..32767 maps to 1..maxLevel; e.g. maxLevel 7 and amplitude 16384 give
                // 7*16384/32768 = 3, plus 1 = 4.
                return maxLevel * mediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (RuntimeException e) {
                Logger.getLogger().e("获取音量失败：" + e);
            }
        }
        return 1;
    }

    public void release() {
        if (mediaRecorder != null) {
            try {
                // stop can throw, e.g. when called right after start; the error is logged and
                // release still runs.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Logger.getLogger().e("停止录音失败：" + e);
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public void cancel() {
        release();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
