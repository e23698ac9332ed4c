/*
 * Records microphone audio into one fixed AAC file in the app cache directory and plays it back
 * through a MediaPlayer. Recording and playback never overlap: starting either one first stops the
 * other. Each stop method releases its native object and nulls its field, so repeated stop calls
 * do nothing. The cache file is the state the two halves share: each recording overwrites it, a
 * failed stop deletes it, and playRecord refuses to play it when it is missing or empty. The alias
 * methods only forward to startRecord, stopRecord, playRecord, isPlayFinished and stopPlay.
 */
package app.check.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;

/**
 * 录音检测：用麦克风录一段音频到缓存文件，再用扬声器播放出来。
 * 各检测页对同一操作用了不同的方法名，下面的同义方法做的是同一件事。
 */
public class Recorder {

    /**
     * The path is fixed, so every recording replaces the previous one and playRecord always plays
     * the latest.
     */
    private final File audioFile;
    /**
     * Non-null only between a successful start and the next stopRecord; null means nothing is
     * being recorded.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Non-null only from a successful start until the player is released; isPlayFinished reads
     * exactly this.
     */
    private MediaPlayer mediaPlayer;

    public Recorder(Context context) {
        this.audioFile = new File(context.getCacheDir(), "check_record.aac");
    }

    /**
     * 开始录音（覆盖上一次的录音）
     *
     * @throws RuntimeException 麦克风无法使用时
     */
    public void startRecord() {
        // Finishes any ongoing recording and releases any player first, so the new recorder is the
        // only one writing to the shared file.
        stopRecord();
        stopPlay(true);
        try {
            // MediaRecorder requires this order: source, output format, encoder, output file,
            // prepare, start; calling a setter out of order throws IllegalStateException.
            MediaRecorder recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // The field is assigned only after start succeeds, so after a failure stopRecord finds
            // null and returns at once.
            mediaRecorder = recorder;
        } catch (Exception e) {
            // Any failure, such as a missing permission or a busy microphone, reaches the caller
            // as an unchecked RuntimeException that wraps the cause.
            throw new RuntimeException("录音失败", e);
        }
    }

    /**
     * 开始录音（同startRecord）
     */
    public void startRecording() {
        startRecord();
    }

    /**
     * 开始录音（同startRecord）
     */
    public void start() {
        startRecord();
    }

    /**
     * 停止录音并保存；没有在录音时不做任何事
     */
    public void stopRecord() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (Exception e) {
            // stop() throws when nothing usable was recorded; the file is then unusable.
            e.printStackTrace();
            // Deleting the file makes playRecord's exists check fail, so it returns false instead
            // of trying to play a broken file.
            audioFile.delete();
        } finally {
            // The release runs whether or not stop threw, and clearing the field makes a second
            // stopRecord return early.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * 停止录音（同stopRecord）
     */
    public void stopRecording() {
        stopRecord();
    }

    /**
     * 停止录音（同stopRecord）
     */
    public void stop() {
        stopRecord();
    }

    /**
     * 播放最近一次的录音；播放完后自动释放播放器
     *
     * @return 是否开始播放（没有录音或无法播放时为false）
     */
    public boolean playRecord() {
        // Stopping the recorder first finalises the file before it is read; releasing the old
        // player means a replay always starts from a fresh player at the beginning.
        stopRecord();
        stopPlay(true);
        // A zero-length file is treated like a missing one, so the method returns false instead of
        // failing in prepare.
        if (!audioFile.exists() || audioFile.length() == 0) {
            return false;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(audioFile.getAbsolutePath());
            // On completion, stopPlay(true) releases the player and nulls the field, so
            // isPlayFinished turns true by itself when the audio ends.
            player.setOnCompletionListener(mp -> stopPlay(true));
            player.prepare();
            player.start();
            mediaPlayer = player;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure only the local player is released; mediaPlayer stays null, so
            // isPlayFinished stays true.
            player.release();
            return false;
        }
    }

    /**
     * 播放录音（同playRecord）
     */
    public boolean playRecording() {
        return playRecord();
    }

    /**
     * 播放录音（同playRecord）
     */
    public boolean play() {
        return playRecord();
    }

    /**
     * 播放是否已结束（播放器已释放或从未播放）
     */
    public boolean isPlayFinished() {
        return mediaPlayer == null;
    }

    /**
     * 播放器是否已释放（同isPlayFinished）
     */
    public boolean isReleased() {
        return isPlayFinished();
    }

    /**
     * 播放是否已结束（同isPlayFinished）
     */
    public boolean hasRecording() {
        return isPlayFinished();
    }

    /**
     * 停止播放
     *
     * @param release 是否同时释放播放器（释放后不能再继续播放）
     */
    public void stopPlay(boolean release) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // stop is called only while the player is playing, and any exception from the player
            // is logged rather than thrown, so the release below still runs.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With release false, the player object is kept and mediaPlayer stays non-null, so
        // isPlayFinished keeps returning false.
        if (release) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 停止播放（同stopPlay）
     */
    public void release(boolean release) {
        stopPlay(release);
    }

    /**
     * 停止播放（同stopPlay）
     */
    public void reset(boolean release) {
        stopPlay(release);
    }
}
