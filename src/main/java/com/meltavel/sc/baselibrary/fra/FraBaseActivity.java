package com.meltavel.sc.baselibrary.fra;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain base activity for screens outside the MVP base.
 */
public class FraBaseActivity extends AppCompatActivity {
}
