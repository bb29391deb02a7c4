/*
 * Callback that receives either a result string on success or an error string on failure.
 */
package com.torbezo.callback;

public interface OnRemoteOpenDoorStatusCallBack {

  void onSuccess(String result);

  void onFailure(String error);
}
