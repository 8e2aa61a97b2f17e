/*
 * Callbacks that report a QQ login's outcome: success, error or cancellation.
 */
package com.gallalia.callback.interfaces;

public interface QqLoginCallback {

    void onSuccess(String object);

    void doComplete(String value);

    void onError();

    void onCancel();
}
