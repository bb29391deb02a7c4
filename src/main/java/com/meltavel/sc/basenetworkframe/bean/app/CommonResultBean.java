package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;

/**
 * Reply of a request whose body the app does not read.
 */
public class CommonResultBean implements Serializable {

}
