package cn.sharesdk.framework;

/**
 * Plain stand-in for ShareSDK (remote share and sign-in services that can't be had here): it hands
 * out platforms by name, on which sign-in and share always fail.
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
