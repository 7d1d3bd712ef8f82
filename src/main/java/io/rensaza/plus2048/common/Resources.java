package io.rensaza.plus2048.common;

/**
 * Asset paths and key names; the language keys must match entries in the bundle under
 * LANGUAGE_FILE, and the button names must match regions in the button atlas or skin.
 */
public class Resources {
    //The default logo file path.
    public static final String LOGO_TEXTURE = "gfx/loading/logo.png";
    //The default spinner file path.
    public static final String SPINNER_TEXTURE = "gfx/loading/spinner.png";
    //Constants for the I18N language bundles.
    public static final String LANGUAGE_FILE = "languages/language", BEST_LANGUAGE_KEY = "best", SCORE_LANGUAGE_KEY = "score",
            GAME_OVER_LANGUAGE_KEY = "game_over", UNDO_LANGUAGE_KEY = "undo", RESTART_LANGUAGE_KEY = "restart",
            HELP_HOW_TO_LANGUAGE_KEY = "help_how_to", HELP_SWIPE_LANGUAGE_KEY = "help_swipe",
            HELP_MERGE_LANGUAGE_KEY = "help_merge", HELP_TURN_LANGUAGE_KEY = "help_turn", HELP_GOAL_LANGUAGE_KEY = "help_goal";
    //Constants for the fonts that are used by the game.
    public static final String OPEN_SANS_SEMI_BOLD = "font/open_sans_semi_bold.ttf", FONT_40 = "font_40.ttf",
            FONT_60 = "font_60.ttf", FONT_70 = "font_70.ttf", FONT_80 = "font_80.ttf", FONT_100 = "font_100.ttf";
    //Constants for the achievement images.
    public static final String ACHIEVEMENTS_ATLAS = "gfx/achievements/achievements.atlas", ACHIEVEMENT_IMAGE = "achievement";
    //Constants needed for all button related classes.
    public static final String BUTTON_ATLAS = "gfx/buttons/buttons.atlas", BUTTON_SKIN = "gfx/buttons/buttons.skin";
    //Constants used by the BorderFactory.
    public static final String BORDER_ATLAS = "gfx/borders/borders.atlas", BACKGROUND_NINE_PATCH = "nine_patch";
    //Constants for the sound effects used by the game.
    public static final String SWIPE_SOUND = "sfx/swipe.wav", ACHIEVEMENT_SOUND = "sfx/achievement.wav", SELECT_SOUND = "sfx/select.wav";
    //Constants for the various buttons.
    public static final String LEFT_BUTTON = "left_button", RIGHT_BUTTON = "right_button", SOUND_BUTTON = "sound_button",
            RATE_BUTTON = "rate_button", HELP_BUTTON = "help_button", PLAY_BUTTON = "play_button", HOME_BUTTON = "home_button";
    //Constants for the various buttons found on dialogs.
    public static final String DIALOG_NO_BUTTON = "dialog_no_button", DIALOG_YES_BUTTON = "dialog_yes_button",
            DIALOG_REMIND_LATER_BUTTON = "dialog_remind_later_button", DIALOG_NO_THANKS_BUTTON = "dialog_no_thanks_button",
            DIALOG_RATE_NOW_BUTTON = "dialog_rate_now_button";
    //Constants for the various labels on dialogs.
    public static final String DIALOG_RESTART_TITLE = "dialog_restart_title", DIALOG_RATE_TITLE = "dialog_rate_title",
            DIALOG_RESTART_MESSAGE = "dialog_restart_message", DIALOG_RATE_MESSAGE = "dialog_rate_message";
}
