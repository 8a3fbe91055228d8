/*
 * Single-method interface, so a lambda can implement it. The items list is a raw List.
 */
package app.listeners;

import java.util.List;

/** Row click: the clicked position and the list it indexes (or null). */
public interface SettingsItemListener {
    void openDetails(int position, List items);
}
