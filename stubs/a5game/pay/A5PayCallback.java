// Stand-in for the billing SDK's result callback (the real SDK can't be had).
package a5game.pay;

public interface A5PayCallback {
	// result: 1 or 3 paid, 2 failed, 4 cancelled
	void onPayResult(int result, int feeIndex);
}
