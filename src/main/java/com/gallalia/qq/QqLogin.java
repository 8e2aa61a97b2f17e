/*
 * Wraps the Tencent SDK's QQ login in static state. qqInit must run first, because it creates the
 * shared Tencent instance that login uses directly. login stores the caller's callback in a static
 * field, ends any valid session, and starts the SDK login with a listener. That listener's
 * onComplete, onError and onCancel each forward to the stored callback, so results always go to
 * whichever callback the most recent login call supplied.
 */
package com.gallalia.qq;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.gallalia.callback.interfaces.QqLoginCallback;

public class QqLogin {

    /**
     * Set only by qqInit and shared by every later login call.
     */
    private static Tencent mTencent;
    /**
     * Read by every BaseUiListener when the SDK answers, so it must be set before mTencent.login
     * starts.
     */
    public static QqLoginCallback loginCallback;
    private static String TEST = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd3";

    public static void qqInit(String qqkey, Context context) {
        mTencent = Tencent.createInstance(qqkey, context.getApplicationContext());
    }

    public static void login(Activity activity, QqLoginCallback callback) {
        loginCallback = callback;
        // A valid session is logged out first, so that each call logs in afresh and is answered.
        if (mTencent.isSessionValid()) {
            //注销登录
            mTencent.logout(activity);
        }
        IUiListener loginListener = new BaseUiListener() {
            @Override
            protected void doComplete(Object values) {
            }
        };
        // The login runs asynchronously, with "all" as the requested scope; its outcome arrives
        // later through loginListener.
        mTencent.login(activity, "all", loginListener);

    }

    private static class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // The SDK's response object is handed on only in its string form.
            loginCallback.onSuccess(response.toString());
        }

        protected void doComplete(Object values) {
        }

        @Override
        public void onError(UiError e) {
            loginCallback.onError();
        }

        @Override
        public void onCancel() {
            loginCallback.onCancel();
        }
    }
}
