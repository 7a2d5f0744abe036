/*
 * Callback contract for panel events; PanelTouchListener calls onHeightChanged after each drag
 * resize.
 */
package app.popup;

public interface PanelListener {

    void onPanelOpened();
    void onPanelClosed();
    void onHeightChanged();

}
