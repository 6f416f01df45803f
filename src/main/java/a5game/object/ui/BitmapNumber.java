/*
 * Draws a non-negative integer as tiles cut from one horizontal strip of equal-width digit images.
 * setNum splits the value into digits stored lowest first, and setImg derives the tile size from
 * the strip. Each setter that changes the digit count, gap or tile size recomputes width and the
 * layout offset, so draw can place tiles from posX.
 */
package a5game.object.ui;

import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

public class BitmapNumber {
	private static final int MAX_DIGIT_NUM = 15;
	public static final byte LAYOUT_LEFT = 1;
	public static final byte LAYOUT_HCENTER = 2;
	public static final byte LAYOUT_RIGHT = 4;

	public static final int TYPE_CUSTOM = 0;
	public static final int TYPE_HOLLOW_BLUE = 1;
	public static final int TYPE_BLUE = 3;
	public static final int TYPE_RED = 4;
	public static final int TYPE_HOLLOW_GRAY = 5;
	public static final Bitmap hollowBlueImg = XTool
			.createImage("ui/number01.png");
	public static final Bitmap redImg = XTool.createImage("ui/number03.png");
	public static final Bitmap blueImg = XTool.createImage("ui/number04.png");
	public static final Bitmap hollowGrayImg = XTool
			.createImage("ui/uicn01.png");
	// 数字位数
	int digitNum;

	// 最小位数
	int minDigitNum = 1;

	// 每个数字
	byte digits[] = new byte[MAX_DIGIT_NUM];

	// 数字之间的间隔
	int unitGap;

	// 排版方式
	byte layout = LAYOUT_HCENTER;

	// 数字的num值
	int num;

	// 数字的位置
	int posX, posY;

	// 宽高
	int width, height;

	// 数字图片
	Bitmap img;

	// 数字宽高
	float unitWidth, unitHeight;

	// 水平偏移量
	private float offX;

	int startIndex = 0;

	/**
	 * Number of tiles the strip is split into: 10 digits, raised by startIndex when setStartIndex
	 * runs.
	 */
	int unitDigitCount = 10;

	public BitmapNumber(int num, String imgPath) {
		Bitmap img = XTool.createImage(imgPath);
		setImg(img);
		setNum(num);
	}

	/**
	 * Shifts every drawn tile by startIndex and widens the tile count to match; a 110-pixel strip
	 * with startIndex 1 gives 11 tiles of 10 pixels, and digit 3 draws tile 4.
	 */
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;

		unitDigitCount += startIndex;
		
		setImg(img);
	}

	public BitmapNumber(int num) {
		this(num, TYPE_BLUE);
	}

	public BitmapNumber(int num, Bitmap img) {
		this.setImg(img);
		this.setNum(num);
	}

	public BitmapNumber(int num, int type) {
		// 设置图片
		switch (type) {
		case TYPE_HOLLOW_BLUE: {
			this.setImg(hollowBlueImg);
		}
			break;

		case TYPE_HOLLOW_GRAY: {
			this.setImg(hollowGrayImg);
		}
			break;

		case TYPE_BLUE: {
			this.setImg(blueImg);
		}
			break;

		case TYPE_RED: {
			this.setImg(redImg);
		}
			break;

		default: {
			this.setImg(blueImg);
		}
		}

		this.setNum(num);

	}

	public int getNum() {
		return num;
	}

	public void setGap(int gap) {
		unitGap = gap;
		width = (int) unitWidth * getDigitNum() + (getDigitNum() - 1) * gap;
		setLayout(layout);
	}

	public void setMinDigitNum(int num) {
		minDigitNum = num;
		width = (int) unitWidth * getDigitNum() + (getDigitNum() - 1) * unitGap;
		setLayout(layout);
	}

	/**
	 * 绘画
	 */
	public void draw(Canvas c, Paint p) {

		for (int i = 0; i < getDigitNum(); i++) {
			int index = 0;
			// Digits are stored lowest first, so they are read in reverse. Padding tiles draw the
			// digit 0. For example, 42 with minDigitNum 4 draws tiles 0, 0, 4, 2 plus startIndex.
			if (minDigitNum > digitNum) {
				if (i < minDigitNum - digitNum) {
					index = startIndex;
				} else {
					index = digits[digitNum - i - 1 + (minDigitNum - digitNum)]
							+ startIndex;
				}
			} else {
				index = digits[digitNum - i - 1] + startIndex;
			}
			XTool.drawTile(c, img, index, (int) unitWidth, (int) unitHeight,
					(int) (posX + offX + (unitWidth + unitGap) * i), posY);
		}
	}

	// 设置位置
	public void setPos(int x, int y) {
		this.posX = x;
		this.posY = y;
	}

	public int getPosX() {
		return this.posX;
	}

	public int getPosY() {
		return this.posY;
	}

	// ===============setter,getter=================
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setImg(Bitmap img) {
		this.img = img;

		unitWidth = img.getWidth() * 1.0f / unitDigitCount;
		unitHeight = img.getHeight() * 1.0f;

		setLayout(layout);
	}

	public void setNum(int num) {
		this.num = num;

		// Without an image the digit count and size keep their old values and only a log line is
		// written.
		if (img == null) {
			Log.i("Number", "设置数字前必须先设置数字图片");
		} else {
			digitNum = getDigitNumOfNum(num);
			width = (int) unitWidth * getDigitNum() + (getDigitNum() - 1)
					* unitGap;
			height = (int) unitHeight;
		}

		setLayout(layout);
	}

	private int getDigitNum() {
		return Math.max(digitNum, minDigitNum);
	}

	/**
	 * Fills digits lowest first and returns how many were written; 0 yields one zero digit, and a
	 * negative value yields none, so draw then shows minDigitNum zero tiles.
	 */
	private int getDigitNumOfNum(int num) {
		int res = 0;
		if (num == 0) {
			digits[0] = 0;
			res = 1;
		}
		while (num > 0) {
			digits[res] = (byte) (num % 10);
			num = num / 10;
			res++;
		}

		return res;
	}

	/**
	 * posX becomes the left edge, centre or right edge of the number: with 3 tiles 10 wide and a
	 * gap of 2 the total is 34, so centring gives offX -17 and right alignment -34.
	 */
	public void setLayout(byte layout) {
		this.layout = layout;

		offX = 0;
		if (layout == LAYOUT_HCENTER) {
			offX -= (unitWidth * getDigitNum() + unitGap * (getDigitNum() - 1))
					* 1.0f / 2;
		} else if (layout == LAYOUT_RIGHT) {
			offX -= unitWidth * getDigitNum() + unitGap * (getDigitNum() - 1);
		}

	}

}
