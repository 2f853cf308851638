/*
 * Keeps one instance, created when the class loads, that every getInstance caller shares; its flag
 * is a plain field with no locking.
 */
package ads.core.state;

/**
 * Ad state shared across the bid controllers for the life of the process.
 */
public class AppAdState {
    private static final AppAdState instance = new AppAdState();

    /** True until the first Facebook native banner impression; the banner then leaves the rotation. */
    public boolean fbBannerRota = true;

    public static AppAdState getInstance() {
        return instance;
    }
}
