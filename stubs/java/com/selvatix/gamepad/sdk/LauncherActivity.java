/*
 * Stand-in for the game SDK's LauncherActivity (outside code): the game's first screen, which
 * KyxShellActivity hands off to. Plain: an empty screen.
 */
package com.selvatix.gamepad.sdk;

import android.app.Activity;

public class LauncherActivity extends Activity {
}
