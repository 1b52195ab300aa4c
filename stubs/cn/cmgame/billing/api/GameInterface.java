// Stand-in for the carrier billing SDK (tag "GameInterface"). doBilling answers unpaid (result 2)
// unless a test's own call to setPaid(true) makes it answer paid (result 1). No real billing.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GameInterface {

	private static final String TAG = "GameInterface";
	private static boolean sPaid = false;

	public interface IPayCallback {
		void onResult(int result, String billingIndex, Object arg);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** For tests only. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp");
	}

	/** Answers later on the main thread, as the SDK does once its dialog is done. */
	public static void doBilling(Context context, boolean useSms, boolean repeated,
			final String billingIndex, String cpParam, final IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex + (sPaid ? " paid" : " unpaid"));
		final boolean paid = sPaid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(paid ? 1 : 2, billingIndex, paid ? "paid" : "unpaid");
			}
		});
	}

	public static void exit(Context context, final GameExitCallback callback) {
		Log.i(TAG, "exit");
		new AlertDialog.Builder(context).setMessage("Exit?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void viewMoreGames(Context context) {
		Log.i(TAG, "viewMoreGames");
	}

	public static boolean isMusicEnabled() {
		return true;
	}
}
