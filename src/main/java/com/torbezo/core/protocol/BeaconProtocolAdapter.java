/*
 * Base for beacon protocols that keeps the device address given at construction and returns it
 * from getAddress; subclasses supply the commands.
 */
package com.torbezo.core.protocol;

public abstract class BeaconProtocolAdapter<T> implements BeaconProtocol<T> {

    protected String address;


    public BeaconProtocolAdapter(String address) {
        this.address = address;
    }

    @Override
    public String getAddress() {
        return address;
    }


}
