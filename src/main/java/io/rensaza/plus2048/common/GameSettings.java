package io.rensaza.plus2048.common;

/**
 * Holds the shared constants; SFX_VOLUME is the one mutable field, so every reader sees the latest
 * value set anywhere in the game.
 */
public class GameSettings {
    //The projects version number.
    public static final String VERSION = "1.7";
    //A constant for each platforms default logging tag.
    public static final String LOG = "2048 Plus";
    //Virtual width is the logical width used by the game.
    public static final int V_WIDTH = 1080;
    //Virtual height is the logical height used by the game.
    public static final int V_HEIGHT = 1920;
    //The link to the location of the game on the Android Play Store.
    public static final String ANDROID_GAME_URL = "https://play.google.com/store/apps/details?id=io.rensaza.plus2048";
    //The link to the location of the game on the Apple App Store.
    public static final String IOS_GAME_URL = "itms-apps://itunes.apple.com/app/id1322326174";
    /*
     * A changeable sound effect volume level; initially, the sound effect volume is set to 100%.
     * Any value between 0.0 and 1.0 is valid, with 1.0 meaning 100%, 0.5 meaning 50%, and so on.
     */
    public static float SFX_VOLUME = 1.0f;
}
