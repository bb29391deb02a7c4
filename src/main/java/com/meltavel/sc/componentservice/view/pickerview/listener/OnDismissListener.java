/*
 * Called on dismissal, with an untyped Object argument.
 */
package com.meltavel.sc.componentservice.view.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
