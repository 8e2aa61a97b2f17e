package com.vivo.sdkplugin.activity;

import android.app.Activity;

/** The base of the SDK's own screens. */
public class VivoGameSDKBaseActvitiy extends Activity {
}
