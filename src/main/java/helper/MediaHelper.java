package helper;

/**
 * The media module's helper object held by MediaManager.Holder; it carries no state.
 */
public class MediaHelper {
}
