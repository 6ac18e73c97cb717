// Stand-in for the Baidu location SDK's LocationClientOption (library not served): only the address request has an effect; coordinates stay the device's and no POI list is made.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }

    public void setCoorType(String coorType) {
    }
}
