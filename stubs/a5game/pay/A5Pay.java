// Stand-in for the billing SDK (the real SDK and its payment service can't be had).
// Every purchase is answered unpaid: the callback gets the failure result 2.
package a5game.pay;

import android.app.Activity;

public class A5Pay {

	static final int RESULT_FAILED = 2;

	// The answer pay() gives; only test code in this package changes it.
	static int result = RESULT_FAILED;

	public static void init(Activity activity) {
	}

	public static void pay(int feeIndex, A5PayCallback callback) {
		callback.onPayResult(result, feeIndex);
	}
}
