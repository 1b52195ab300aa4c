// Stand-in for the channel server connection: logs the connection under the tag "ConnToServer".
package pay.activity;

import android.content.Context;
import android.util.Log;

public class ConnToServer {

	public static String idChannel = "";

	public ConnToServer(Context context) {
		Log.i("ConnToServer", "connect channel " + idChannel);
	}
}
