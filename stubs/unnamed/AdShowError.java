package unnamed;

/**
 * Stand-in for AdMob's show error; the stand-in ads never fail to show.
 */
public class AdShowError {
}
