package com.meltavel.sc.basenetworkframe.bean.app;

import com.meltavel.smart_sdk.networkframe.bean.commonbean.OssPoliciesBean;

/**
 * Upload policy for the image store: the SDK's OSS policy.
 */
public class JsImageBean extends OssPoliciesBean {
}
