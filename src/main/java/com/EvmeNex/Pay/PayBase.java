/*
 * Base for billing backends. It holds the activity, sets a default music flag of 1, and gives
 * empty pause, resume, destroy and more-games hooks plus an Exit that finishes the activity.
 * Subclasses implement pay and report outcomes through PayResult, which delivers them to the
 * static listener together with EvmeNexPay.CURRENTPAYBEAN.
 */
package com.EvmeNex.Pay;

import android.app.Activity;

public abstract class PayBase {
    private static final String TAG = "PayBase";
    public Activity gContext;

    public int isMusicEnable;

    /**
     * Static, so it is shared by every backend instance, and the listener set most recently
     * receives all later results.
     */
    public static IPayListener iPayListener;

    public PayBase(Activity context) {
        gContext = context;
        isMusicEnable = 1;
    }


    abstract public void pay(IPayListener listener);

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void More() {
    }

    public void Exit() {
        gContext.finish();
    }

    public int isMusicEnabled() {
        return isMusicEnable;
    }

    /**
     * Does nothing without a listener. A null message becomes "", and the bean reported is always
     * EvmeNexPay.CURRENTPAYBEAN.
     */
    protected void PayResult(boolean isPaySuc, String strResult) {

        if (iPayListener != null) {
            if (strResult == null) {
                strResult = "";
            }
            if (isPaySuc) {
                iPayListener.paySuccess(EvmeNexPay.CURRENTPAYBEAN);
            } else {
                iPayListener.payError(EvmeNexPay.CURRENTPAYBEAN, strResult);
            }
        }
    }

    /**
     * The code becomes a decimal string, so -1 is reported as "-1".
     */
    protected void PayResult(boolean isPaySuc, int nResult) {
        PayResult(isPaySuc, "" + nResult);
    }
}
