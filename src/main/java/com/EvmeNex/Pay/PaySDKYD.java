/*
 * Billing backend built on the cmgame GameInterface for purchases, the exit dialog, more-games and
 * the music flag. It also initializes the YM billing SDK. pay starts a billing request for the
 * current bean with this object as callback. The SDK then calls onResult, which maps the outcome
 * code to PayResult.
 */
package com.EvmeNex.Pay;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.EvmeNex.Utils.EvmeNexUtils;

import org.yummysdk.lib.YMBillingCallback;
import org.yummysdk.lib.YMBillingInterface;

public class PaySDKYD extends PayBase implements GameInterface.IPayCallback {

    private static final String TAG = "PaySDKYD";
    private YMBillingCallback mBillingCallback;

    public PaySDKYD(Activity context) {
        super(context);
        // 移动短代
        GameInterface.initializeApp(gContext);
        // 提供初始化SDK的callback接口

        mBillingCallback = new YMBillingCallback() {

            @Override
            public void onSuccess(String paycode) {
            }

            @Override
            public void onInitSuccess(String message) {
            }

            @Override
            public void onInitFail(String message, int errCode) {
            }

            @Override
            public void onFail(String paycode, int errCode) {
            }

            @Override
            public void onCancel(String paycode) {
            }
        };

        YMBillingInterface.init(gContext, "YOUR_YM_APP_ID", 65536,
                mBillingCallback);
    }

    @Override
    public void pay(IPayListener listener) {
        // Set before doBilling so onResult can report through PayResult. This relies on
        // EvmeNexPay.Pay having set CURRENTPAYBEAN.
        iPayListener = listener;
        GameInterface.doBilling(gContext, true, true, EvmeNexPay.CURRENTPAYBEAN.getPayIDForYD(),
                null, this);
    }

    @Override
    public void onResult(int result, String s, Object arg) {
        EvmeNexUtils.Debug_e(TAG, arg == null ? "null" : (String) arg);
        switch (result) {
            // 成功
            case 1:
                // A success whose arg reads "10" is reported as a failure with message "10". A
                // null arg becomes "null" through String.valueOf and so counts as success.
                if ("10".equals(String.valueOf(arg))) {
                    PayResult(false, 10);
                } else {
                    PayResult(true, "");
                }
                break;
            // 失败
            case 2:
                // Failure is reported with the code itself as the message, "2".
                PayResult(false, result);
                break;
            // 取消
            case 3:
                // Cancel is reported as a failure with message "-1".
                PayResult(false, -1);
                break;
            default:
                PayResult(false, result);
                break;
        }
    }

    @Override
    public void Exit() {
        // Replaces the base Exit with the SDK exit dialog. Confirming finishes the activity and
        // ends the process, while cancelling does nothing.
        GameInterface.exit(gContext, new GameInterface.GameExitCallback() {

            @Override
            public void onConfirmExit() {
                // 用户选择退出
                gContext.finish();
                System.exit(0);
            }

            @Override
            public void onCancelExit() {
                // 用户取消退出
            }
        });
    }

    @Override
    public void More() {
        GameInterface.viewMoreGames(gContext);
        // Calls the empty base hook after opening the more-games view.
        super.More();
    }

    @Override
    public int isMusicEnabled() {
        // Reads the flag from the SDK, so the inherited isMusicEnable field is not consulted.
        return GameInterface.isMusicEnabled() ? 1 : 0;
    }
}
