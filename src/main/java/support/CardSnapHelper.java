/*
 * Makes the featured carousel snap to exactly one card per fling.
 */
package support;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Snaps the featured carousel to one card at a time.
 */
public class CardSnapHelper extends PagerSnapHelper {
    public CardSnapHelper(int kind) {
    }
}
