/*
 * An activity built on Cocos2dxActivity, with two static methods that start and pause a
 * RecordThread. Both methods share one static field, so each call acts on the latest thread.
 */
package com.draneria.znm;

import android.os.Bundle;

import com.raldanex.org.ZNM2;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ZNM extends Cocos2dxActivity{
    private Cocos2dxGLSurfaceView mGLView;
    private static ZNM2 activity;
    private static RecordThread record;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    public static void LogToConsol(String txt)
    {
        //txt就是输入的string
        record = new RecordThread();
        // Each call starts a new thread and overwrites record, so StopRecord reaches only the most
        // recent one; txt is not read.
        record.start();
    }

    public static void StopRecord(String txt)
    {
        //txt就是输入的string
        if (record != null) {
            record.pause();
        }
        // Clearing record makes a repeated StopRecord call skip the pause.
        record = null;
    }
}
