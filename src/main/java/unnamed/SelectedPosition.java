/*
 * Static, so it starts at 0 in each new process and every screen shares it.
 */
package unnamed;

/**
 * The grid cell that was tapped last; the pager starts there.
 */
public class SelectedPosition {
    public static int position;
}
