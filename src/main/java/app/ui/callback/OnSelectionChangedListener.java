package app.ui.callback;

/**
 * Told when the selected category label or the checked favourites rows change.
 */
public interface OnSelectionChangedListener {
    void onSelectionChanged();
}
