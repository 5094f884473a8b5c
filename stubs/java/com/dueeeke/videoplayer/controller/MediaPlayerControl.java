package com.dueeeke.videoplayer.controller;

/**
 * Plain stand-in for dueeeke's player controls as a controller sees them (see IjkVideoView).
 */
public interface MediaPlayerControl {

    void start();

    void pause();

    boolean isPlaying();

    boolean isFullScreen();

    void setScreenScale(int screenScale);

    void startFullScreen();

    void stopFullScreen();
}
