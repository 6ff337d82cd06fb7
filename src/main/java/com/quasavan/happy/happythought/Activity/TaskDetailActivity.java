package com.quasavan.happy.happythought.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Holds only the static flag below.
 */
public class TaskDetailActivity extends AppCompatActivity {
    /**
     * Set when the user comes back from FullScreenActivity.
     */
    public static boolean flagBack = false;
}
