/*
 * Callback that receives the Selections value the user picked.
 */
package app.ui.callback;

import com.dc.aikan.model.Selections;

public interface OnSelectionsListener {
    void onSelected(Selections selections);
}
