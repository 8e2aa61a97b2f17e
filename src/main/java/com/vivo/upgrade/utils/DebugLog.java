/*
 * Wraps android.util.Log so that each message is prefixed with the calling class, method and line.
 * Debug and verbose output appear only when the system property persist.sys.log.ctrl is yes, which
 * is read once at class load. Warn, info and error output are always written, because their flags
 * are fixed to true.
 */
package com.vivo.upgrade.utils;

import android.util.Log;

public class DebugLog {
    private static final boolean ERROR = true;
    private static final boolean WARN = true;
    private static final boolean INFO = true;

    /**
     * Goes between the method name and the line number in every prefix, for example 150929-42.
     */
    private static final String APPVER_CODE_VESION = "150929-";

    /**
     * With the default no, debug and verbose logging stay off unless the property is set to
     * exactly yes.
     */
    private static final boolean IS_LOG_CTRL_OPEN = Reflact.getSystemProperties("persist.sys.log.ctrl",
            "no").equals("yes");
    
    private static String getCallerInfo(){
        StackTraceElement[] stack = (new Throwable()).getStackTrace();
        String targetClassName = "";
        String methodName = "";
        int lineNO = 0;
        if (stack.length > 2) {
            StackTraceElement ele = stack[2];
            try {
                Class<?> cls = Class.forName(ele.getClassName());
                targetClassName = cls.getSimpleName();
                methodName = ele.getMethodName();
                lineNO = ele.getLineNumber();
            } catch (ClassNotFoundException e) {
            }
        }
        return  targetClassName + ":" + methodName + ":" + APPVER_CODE_VESION + lineNO + "=>";
    }

    public static void d(String tag, String msg){
        if(IS_LOG_CTRL_OPEN){
            Log.d(tag, getCallerInfo()+msg);
        }
    }
    public static void d(String tag, String msg, Exception e){
        if(IS_LOG_CTRL_OPEN){
            Log.d(tag, getCallerInfo() + msg, e);
        }
    }
    public static void d(String tag, String msg, Throwable throwable) {
        if(IS_LOG_CTRL_OPEN){
            Log.d(tag, getCallerInfo() + msg, throwable);
        }
    }
    
    public static void w(String tag, String msg){
        if(WARN){
            Log.w(tag, getCallerInfo()+msg);
        }
    }
    public static void w(String tag, String msg, Exception e) {
        if(WARN){
            Log.w(tag, getCallerInfo() + msg, e);
        }
    }
    
    public static void v(String tag, String msg){
        if(IS_LOG_CTRL_OPEN){
            Log.v(tag, getCallerInfo()+msg);
        }
    }
    
    public static void i(String tag, String msg){
        if(INFO){
            Log.i(tag, getCallerInfo()+msg);
        }
    }
    public static void i(String tag, String msg, Throwable tr){
        if(INFO){
            Log.i(tag, getCallerInfo() + msg, tr);
        }
    }
    
    public static void e(String tag, String msg){
        if(ERROR){
            Log.e(tag, getCallerInfo()+msg);
        }
    }
    public static void e(String tag, String msg, Exception e) {
        if(ERROR){
            Log.e(tag, getCallerInfo() + msg, e);
        }
    }
    public static void e(String tag, String msg, Throwable throwable) {
        if(ERROR){
            Log.e(tag, getCallerInfo() + msg, throwable);
        }
    }
}
