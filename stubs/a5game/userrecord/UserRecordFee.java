// Stand-in for the user statistics SDK's purchase record (the real SDK can't be had).
package a5game.userrecord;

public class UserRecordFee {
	public int feeID;
	public String feeName;
	public int price;
	public boolean bActivate;
	public boolean bSuccess;

	public String toString() {
		return "fee " + feeID + " " + feeName + " price " + price + " activate " + bActivate
				+ " success " + bSuccess;
	}
}
