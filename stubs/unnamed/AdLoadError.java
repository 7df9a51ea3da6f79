package unnamed;

/**
 * Stand-in for AdMob's load error: why a load found no ad.
 */
public class AdLoadError {
    public static final String NO_NETWORK = "No ad: the device reports no active network";
    private final String message;

    public AdLoadError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdLoadError(" + message + ")";
    }
}
