/*
 * Value object comparing label, enabled and visible, with TextUtils.equals letting two null labels
 * match.
 */
package app.callback

import android.text.TextUtils

class FlaggedKey(
    val label: String?,
    val enabled: Boolean,
    val visible: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means a subclass instance never equals a FlaggedKey.
        if (other == null || other::class.java != FlaggedKey::class.java) return false
        val that = other as FlaggedKey
        return (TextUtils.equals(this.label, that.label)
                && enabled == that.enabled
                && visible == that.visible)
    }

    override fun hashCode(): Int {
        // Uses 1231 and 1237 for true and false, the same values Boolean.hashCode gives.
        return ((31 + (label?.hashCode() ?: 0)) * 31 +
                (if (enabled) 1231 else 1237)) * 31 +
                (if (visible) 1231 else 1237)
    }
}
