package sdk.base.hm;

/**
 * Stand-in for the device-events SDK, which is not available: the names of the broadcasts its
 * service sends to the app (each equal to its constant's name) and of their package extra. Nothing
 * here sends them.
 */
public class BaseReceiver {

    public static final String ACTION_SERVICE_RUNNING = "ACTION_SERVICE_RUNNING";
    public static final String ACTION_DEV_RECEIVE_SERVER_MSG = "ACTION_DEV_RECEIVE_SERVER_MSG";
    public static final String ACTION_DEV_BATTERY_CHANGED = "ACTION_DEV_BATTERY_CHANGED";
    public static final String ACTION_DEV_PACKAGE_ADDED = "ACTION_DEV_PACKAGE_ADDED";
    public static final String ACTION_DEV_PACKAGE_REPLACED = "ACTION_DEV_PACKAGE_REPLACED";
    public static final String ACTION_DEV_PACKAGE_REMOVE = "ACTION_DEV_PACKAGE_REMOVE";
    public static final String EXTRA_DEV_PACKAGE_NAME = "EXTRA_DEV_PACKAGE_NAME";
}
