// Stand-in for the Baidu location SDK's BDAbstractLocationListener (library not served): receives the fixes of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /** The stand-in sends no diagnostics. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
