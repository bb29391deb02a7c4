package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;

/**
 * Reply of the registration request.
 */
public class RegistResultBean implements Serializable {

}
