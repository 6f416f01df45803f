// Stand-in for the user statistics SDK (the real SDK and its server can't be had):
// it writes what it is given to the log.
package a5game.userrecord;

import android.app.Activity;
import android.util.Log;

public class A5UserRecord {

	private static final String TAG = "A5UserRecord";

	public static void init(Activity activity) {
		Log.i(TAG, "init " + activity.getPackageName());
	}

	public static void reportRun() {
		Log.i(TAG, "run");
	}

	public static UserRecordFee createRecordFee() {
		return new UserRecordFee();
	}

	public static void report(UserRecordFee fee) {
		Log.i(TAG, "report " + fee);
	}
}
