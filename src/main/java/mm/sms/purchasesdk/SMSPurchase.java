/*
 * Gives a singleton entry point to an SMS purchase service: setAppInfo stores app credentials,
 * smsInit starts a session, and smsOrder places a one-unit order. The private constructor starts a
 * purchase task thread and a response thread and links their handlers. Init and order follow one
 * pattern. They validate arguments, show a toast and stop if an order is already in progress, and
 * store the context and order data in PurchaseConfig. Then they run the environment and app-status
 * checks, and either report the failing code to the OrderCallback or post that callback to the
 * task handler. Validation failures surface as exceptions, rethrown unchecked where a method
 * declares none.
 */
package mm.sms.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import mm.sms.purchasesdk.task.TaskDispatcher;
import mm.sms.purchasesdk.core.PurchaseConfig;
import mm.sms.purchasesdk.core.PurchaseLog;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.sms.OperatorChecker;

public class SMSPurchase {

    public static final String TAG = SMSPurchase.class.getSimpleName();

    /**
     * Runs on responseThread's looper; it is given to purchaseTask and to every OrderCallback.
     */
    Handler responseHandler;

    /**
     * Taken from purchaseTask; placeOrder and smsInit post messages with what 0 and an
     * OrderCallback as obj to it.
     */
    Handler taskHandler;

    /**
     * Created in the constructor; the null checks in the order, init and unregister paths recreate
     * it if it is ever null.
     */
    private SMSReceiver smsReceiver = null;

    private TaskThread purchaseTask = new TaskThread("purchase-task");

    private HandlerThread responseThread;

    /**
     * Synchronized on the singleton so that two orders cannot interleave their writes to
     * PurchaseConfig. needValidation is accepted but not read here.
     */
    private synchronized void placeOrder(final Context context, final String paycode, int orderCount, boolean needValidation, OnSMSPurchaseListener smsListener, String userData) throws Exception {

        PurchaseLog.log(TAG, "enter order ");
        if (context == null || !(context instanceof Activity)) {
            throw new Exception("Context Object is null or Context Object is not instance of Activity");
        }

        // Registration happens before the remaining arguments are checked, so it occurs even when
        // a later check throws.
        registerSmsReceiver(context);

        if (smsListener == null) {
            throw new Exception("OnPurchaseListener Object is null");
        }
        if (paycode == null || paycode.trim().length() == 0) {
            throw new Exception("Paycode is null");
        }
        if (orderCount <= 0) {
            throw new Exception("orderCout must be greater than 0 ");
        }

        // The limit applies to the trimmed text: 16 characters after trimming pass, 17 throw. The
        // message reports the untrimmed length.
        if (userData != null && userData.trim().length() > 16) {
            throw new Exception("UserData Error! UserData's length must be greater than 16." + "You have input " + userData.length() + " bytes");
        }

        // A null userData is stored as an empty string rather than passed on.
        if (userData == null) {
            PurchaseConfig.setUserData("");
        } else {
            PurchaseConfig.setUserData(userData);
        }

        // When busy, only a toast is shown; the listener gets no callback for this request.
        if (PurchaseConfig.isOrderInProgress(2)) {
            Toast.makeText(context, "尊敬的用户，已有其他支付请求正在发送。", Toast.LENGTH_SHORT).show();
        } else {
            PurchaseLog.log(TAG, "enter order 1");
            PurchaseConfig.setContext(context);
            PurchaseConfig.setPaycode(paycode);
            PurchaseConfig.setOrderCount(orderCount);
            PurchaseConfig.prepareSession();

            final OrderCallback orderCallback = new OrderCallback(smsListener, taskHandler, responseHandler);

            if (smsReceiver == null) {
                smsReceiver = new SMSReceiver();
            }

            // A nonzero environment code is a failure reported straight to the listener; only 0
            // goes on to the app-status check.
            int checkCode = EnvironmentChecker.checkEnvironment(context);
            if (checkCode != 0) {
                orderCallback.onOrderFinish(checkCode, null);
            } else {
                checkCode = EnvironmentChecker.checkAppStatus(context);
                // For app status, 1000 is the passing code. Any other value is reported through
                // onOrderFinish, and no task message is sent.
                if (checkCode != 1000) {
                    orderCallback.onOrderFinish(checkCode, null);
                } else {
                    PurchaseConfig.setSessionKey(PurchaseConfig.getSessionKey());

                    // The order itself runs on the task thread. This method returns once the
                    // message is queued.
                    Message message = taskHandler.obtainMessage();
                    message.what = 0;
                    message.obj = orderCallback;
                    message.sendToTarget();
                    PurchaseLog.log(TAG, "leave order ");
                }
            }
        }
    }

    /**
     * One receiver listens for both the sent and delivered SMS actions.
     */
    public void registerSmsReceiver(Context context) {
        IntentFilter filter = new IntentFilter(SMSReceiver.ACTION_SMS_SENT);
        filter.addAction(SMSReceiver.ACTION_SMS_DELIVERED);
        context.registerReceiver(smsReceiver, filter);
    }

    public void unregisterSmsReceiver(Context context) {
        if (smsReceiver == null) {
            smsReceiver = new SMSReceiver();
        }
        // Android's unregisterReceiver throws IllegalArgumentException if this receiver is not
        // registered with the context.
        context.unregisterReceiver(smsReceiver);
    }

    /**
     * Order matters here. The task thread is started and initialised before its handler is read,
     * and responseHandler exists before it is given to purchaseTask. This way both handlers are
     * ready before any init or order can post to them.
     */
    private SMSPurchase() {
        purchaseTask.start();
        purchaseTask.init();
        responseThread = new HandlerThread("Response-thread");
        responseThread.start();
        smsReceiver = new SMSReceiver();
        responseHandler = new ResponseHandler(this, responseThread.getLooper());

        purchaseTask.setResponseHandler(responseHandler);
        taskHandler = purchaseTask.getTaskHandler();
    }

    private static SMSPurchase instance = null;

    /**
     * Creates the instance lazily on first call; that first call also starts both worker threads.
     */
    public static SMSPurchase getInstance() {
        if (instance == null) {
            instance = new SMSPurchase();
        }
        return instance;
    }

    /**
     * 设置应用ID和AppKey
     *
     * @param appId  应用ID
     * @param appKey 应用AppKey
     */
    public void setAppInfo(String appId, String appKey) {
        try {
            if (appId == null || appKey == null || appId.trim().length() == 0 || appKey.trim().length() == 0) {
                throw new Exception("invalid app parameter, pls check it");
            }
            PurchaseLog.reset();
            PurchaseConfig.setAppInfo(appId.trim(), appKey.trim());
        } catch (Throwable thrown) {
            // The checked Exception thrown above reaches the caller unchanged, although this
            // overload declares none.
            throw SMSPurchase.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * 设置应用ID、AppKey及单条短信金额
     *
     * @param appId             应用ID
     * @param appKey            应用AppKey
     * @param perSMSMoneyAmount 单条短信金额
     */
    public void setAppInfo(String appId, String appKey, int perSMSMoneyAmount) throws Exception {
        if (appId == null || appKey == null || appId.trim().length() == 0 || appKey.trim().length() == 0) {
            throw new Exception("invalid app parameter, pls check it");
        }
        PurchaseLog.reset();
        PurchaseConfig.setAppInfo(appId.trim(), appKey.trim());
        PurchaseConfig.setDefaultOrderCount(perSMSMoneyAmount);
    }

    /**
     * MM资费平台 SDK初始化接口
     */
    public synchronized void smsInit(Context context, OnSMSPurchaseListener smsListener) {
        try {
            if (context == null || !(context instanceof Activity)) {
                throw new Exception("Context Object is null or Context Object is not instance of Activity");
            }
            if (smsListener == null) {
                throw new Exception("OnPurchaseListener Object is null");
            }
            // Asks isOrderInProgress with 0, whereas placeOrder asks with 2.
            if (PurchaseConfig.isOrderInProgress(0)) {
                Toast.makeText(context, "尊敬的用户，已有其他支付请求正在发送。", Toast.LENGTH_SHORT).show();
            } else {
                PurchaseConfig.setContext(context);

                OrderCallback orderCallback = new OrderCallback(smsListener, taskHandler, responseHandler);

                if (smsReceiver == null) {
                    smsReceiver = new SMSReceiver();
                }
                PurchaseConfig.prepareSession();
                int checkCode = EnvironmentChecker.checkEnvironment(context);
                if (checkCode != 0) {
                    orderCallback.onInitFinish(checkCode);
                } else {
                    checkCode = EnvironmentChecker.checkAppStatus(context);
                    if (checkCode != 1000) {
                        orderCallback.onInitFinish(checkCode);
                    } else {
                        // The dispatcher runs, and the identifier save may run, only when the
                        // operator code equals 1104. Every path that passes both checks still
                        // posts the task message below.
                        int cmOprId = new OperatorChecker().getOperatorCode();
                        boolean flag = cmOprId == 1104;
                        if (flag) {
                            TaskDispatcher.getInstance().dispatch(taskHandler, responseHandler, orderCallback);
                            // Device identifiers are saved only when fingerprinting is enabled in
                            // PurchaseConfig.
                            if (PurchaseConfig.isFingerprintEnabled()) {
                                IdentifyApp.saveSMS(PurchaseConfig.getImei(), PurchaseConfig.getImsi(), PurchaseConfig.getIccid(), PurchaseConfig.getOperator(), PurchaseConfig.getPhoneNumber());
                            }
                        }
                        Message message = taskHandler.obtainMessage();
                        message.what = 0;
                        message.obj = orderCallback;
                        message.sendToTarget();
                    }
                }
            }
        } catch (Throwable thrown) {
            throw SMSPurchase.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * 购买资费的接口
     *
     * @param paycode 计费点
     */
    public void smsOrder(Context context, String paycode, OnSMSPurchaseListener smsListener) throws Exception {
        // Fixes the order count at 1 and passes needValidation as false and userData as null.
        placeOrder(context, paycode, 1, false, smsListener, null);
    }

    /**
     * 购买资费的接口
     *
     * @param paycode  计费点
     * @param userData 用户数据
     */
    public void smsOrder(Context context, String paycode, OnSMSPurchaseListener smsListener, String userData) throws Exception {
        // Identical to the three-argument form except that userData goes through placeOrder's
        // 16-character check.
        placeOrder(context, paycode, 1, false, smsListener, userData);
    }

    public static String getDescription(int code) {
        // Delegates the text for a result code to PurchaseCode; the same code goes to getReason
        // for its cause.
        return PurchaseCode.getDescription(code);
    }

    public static String getReason(int code) {
        return PurchaseCode.getReason(code);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so this unchecked cast lets a
        // checked exception escape without a throws clause. The RuntimeException return type
        // exists only so callers can write throw.
        throw (T) thrown;
    }
}
