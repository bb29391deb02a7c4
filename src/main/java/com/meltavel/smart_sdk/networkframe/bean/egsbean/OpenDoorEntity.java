package com.meltavel.smart_sdk.networkframe.bean.egsbean;

import java.io.Serializable;

/**
 * Result of a remote (2G) door opening: data is true when the door opened.
 */
public class OpenDoorEntity implements Serializable {
    /**
     * Primitive boolean: a missing data key reads as false, like a failed opening.
     */
    public boolean data;
}
