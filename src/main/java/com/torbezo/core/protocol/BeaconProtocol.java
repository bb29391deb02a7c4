package com.torbezo.core.protocol;

import android.support.annotation.Nullable;

/**
 * @Description Beacon  communication protocol interface
 */
public interface BeaconProtocol<T> {

    /**
     * @return Gatt How the operation performs Send commands/data.
     */
    byte[] discoverCmd();

    /**
     * @param remoteValue The data returned by the Beacon device is differentiated by the data successfully
     */
    boolean checkIsDone(byte[] remoteValue);

    /**
     * @param remoteValue The data returned by the Beacon device with this data will seek the data you want to send
     * @return If not, no operation is performed, if there is data, will byte[] form returns the non-empty data for the second time to send
     */
    @Nullable
    byte[] characteristicChangedCmd(byte[] remoteValue);


    /**
     * The device address passed to the adapter constructor.
     */
    String getAddress();

    /**
     * The payload this protocol carries. It may be null, as in the Void implementations.
     */
    T getData();

}
