/*
 * Callback for a tap on the network-error retry view of a status layout.
 */
package com.dc.aikan.view.statuslayout;

public interface OnSetNetworkListener {
    void onSetNetwork();
}
