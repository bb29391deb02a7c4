/*
 * Receives a view so that the caller can customise its layout.
 */
package com.meltavel.sc.componentservice.view.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
