package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a view's context in a themed wrapper only when the view declares an overlay theme.
 */
public abstract class ThemeOverlayHelper {
    public static final int[] themeAttrs =
            new int[] {android.R.attr.theme, 2130969791};
    public static final int[] overlayAttrs = new int[] {2130969379};

    public static Context wrapWithOverlay(
            Context baseContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Read the overlay theme set on the view
        TypedArray a = baseContext.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // Zero means no overlay attribute was set, and the base context is then returned
        // unchanged.
        int overlayId = a.getResourceId(0, 0);
        // Typed arrays are recycled right after reading because the resource system pools them.
        a.recycle();

        // If there is already a ContextThemeWrapper with the same overlay as this view then we
        // can save ourselves from doing any work here.
        boolean alreadyOverlaid = baseContext instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) baseContext).getThemeResId() == overlayId;

        if (overlayId != 0 && !alreadyOverlaid) {
            // Return the new ContextThemeWrapper with overlayId as the theme
            ContextThemeWrapper wrapper = new ContextThemeWrapper(baseContext, overlayId);
            // Fetch the android:theme attr and its fallback attr to apply to the new theme
            TypedArray a2 = baseContext.obtainStyledAttributes(attrs, themeAttrs);
            int themeId = a2.getResourceId(0, 0);
            // Indexes follow the order of themeAttrs: slot 0 is android:theme and slot 1 is the
            // fallback.
            int msTextAppearanceId = a2.getResourceId(1, 0);
            a2.recycle();

            // If the android:theme attr has been set then apply it to the ContextThemeWrapper,
            // otherwise if the fallback attr has been set then apply it. If neither of these
            // are set then we will return a ContextThemeWrapper with the base context theme + overlay
            if (themeId != 0) {
                // With force set to true, this style's values replace values already set by the
                // overlay.
                wrapper.getTheme().applyStyle(themeId, true);
            } else if (msTextAppearanceId != 0) {
                wrapper.getTheme().applyStyle(msTextAppearanceId, true);
            }
            return wrapper;
        } else {
            // Return the original context
            return baseContext;
        }
    }
}
