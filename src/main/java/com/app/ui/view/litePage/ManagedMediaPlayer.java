/*
 * Wraps MediaPlayer with a Status field kept current by its own overrides and by the prepared,
 * completion and error callbacks it registers on itself. start, pause and stop check that field
 * and silently skip when the state would not allow the call. setDataSource, prepareAsync, reset
 * and release always call through and then record the state they lead to. The caller's
 * OnPreparedListener is stored and called from onPrepared after the state becomes PREPARED.
 */
package com.app.ui.view.litePage;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 记录自身状态的 MediaPlayer：start/pause/stop 只在系统允许的状态下执行，
 * 其余状态下调用时什么也不做，所以试听列表可以随时 stop()、reset() 而不抛异常
 */
public class ManagedMediaPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public enum Status {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR, END
    }

    private Status mState = Status.IDLE;
    private OnPreparedListener mOnPreparedListener;

    public ManagedMediaPlayer() {
        super();
        // These go through super because setOnPreparedListener is overridden to store the caller's
        // listener; the player itself stays the registered listener, so its state updates always
        // run.
        super.setOnPreparedListener(this);
        // The completion and error setters are not overridden here, so calling them from outside
        // would replace these listeners, and the state would stop following completion and errors.
        super.setOnCompletionListener(this);
        super.setOnErrorListener(this);
    }

    public Status getState() {
        return mState;
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(path);
        mState = Status.INITIALIZED;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // 先记状态：准备完成的回调可能比这里的返回更早到
        mState = Status.PREPARING;
        super.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        // These are the states from which MediaPlayer accepts start; from COMPLETED, playback
        // restarts from the beginning.
        if (mState == Status.PREPARED || mState == Status.STARTED || mState == Status.PAUSED || mState == Status.COMPLETED) {
            super.start();
            mState = Status.STARTED;
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        // PAUSED is included because pausing while paused is allowed and leaves the player paused.
        if (mState == Status.STARTED || mState == Status.PAUSED) {
            super.pause();
            mState = Status.PAUSED;
        }
    }

    /**
     * 准备中（PREPARING）时不能 stop，调用方在 onPrepared 里再停
     */
    @Override
    public void stop() throws IllegalStateException {
        // STOPPED is accepted, so stopping twice is harmless; IDLE, INITIALIZED, PREPARING, ERROR
        // and END are skipped.
        if (mState == Status.PREPARED || mState == Status.STARTED || mState == Status.PAUSED
                || mState == Status.COMPLETED || mState == Status.STOPPED) {
            super.stop();
            mState = Status.STOPPED;
        }
    }

    @Override
    public void reset() {
        // reset is also the way back from ERROR to IDLE, so it is not guarded.
        super.reset();
        mState = Status.IDLE;
    }

    @Override
    public void release() {
        super.release();
        mState = Status.END;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mState = Status.PREPARED;
        if (mOnPreparedListener != null) {
            // The caller is notified only after the state is PREPARED, so a start call made from
            // its callback passes the guard.
            mOnPreparedListener.onPrepared(mp);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mState = Status.COMPLETED;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mState = Status.ERROR;
        // Returning true marks the error as handled, so MediaPlayer does not follow it with a
        // completion callback, and the state stays ERROR.
        return true;
    }
}
