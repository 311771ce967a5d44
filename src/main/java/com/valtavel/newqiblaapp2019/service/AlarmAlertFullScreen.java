/*
 * Reuses AlarmAlert's layout unchanged and only adds window flags once super.onCreate has built
 * it; the screen stays lit as long as this window is shown.
 */
package com.valtavel.newqiblaapp2019.service;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * AlarmAlert over the lock screen, turning the screen on (manifest attributes from API 27, window
 * flags before).
 */
public class AlarmAlertFullScreen extends AlarmAlert {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
