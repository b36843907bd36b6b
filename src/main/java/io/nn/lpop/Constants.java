package io.nn.lpop;

/**
 * String keys shared between screens.
 */
public class Constants {
    /**
     * req_name value that makes SettingsFragmentActivity open the plugin request page for the
     * recording plugin.
     */
    public static final String RECORDING_PLUGIN_REQ = "recording_plugin";
    /**
     * Name under which the built-in player is listed among the players. It has no dot, unlike
     * the package names of external players.
     */
    public static final String DEFAULT_PLAYER = "Default Player";
}
