package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.Utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The dojo, a layer GS_Main cycles and draws over its menu in every state. It shows the five
 * swords, marks the equipped one and equips an owned one on a tap, and sells sword 0 and the
 * three item packs through GS_Sms. GS_Main opens it with S_IN and closes it with S_OUT; the
 * curtain then slides in or out in cycle. Its exit is GS_Main's exit icon, hidden while state is
 * S_SMS.
 */
public class GS_Shop implements A5GameState
{
	public static final byte S_HIDE		=0;
	public static final byte S_SHOP		=1;
	public static final byte S_IN		=3;
	public static final byte S_OUT		=4;
	public static final byte S_SMS		=10;
	public static final byte S_LOAD		=12;

	private static final int SWORDNUM	=5;
	private static final String[] SWORD_NAMES={"main-shuiguomori.png", "main-sword.png", "main-shenmudao.png"
		, "main-huanyingdao.png", "main-hongliandao.png"};
	// Pictures of itemNums[0], [1] and [2]: 重生果实, 死亡漩涡, 鲜果时光.
	private static final String[] ITEM_NAMES={"time-fruits.png", "ingame-item02.png", "ingame-item01.png"};

	byte state;
	private float transY;
	private int pressed=-1;

	private Bitmap bgImg;
	private Bitmap[] swordImgs;
	private Bitmap[] itemImgs;
	private Bitmap[] btnImgs;
	private Bitmap lockImg;
	private Bitmap numImg;
	// Touch areas: 0–4 the swords, 5–7 the buy buttons under the items.
	private float[] rx, ry, rw, rh;

	private float smsXWidth;
	private float smsXHeight;
	private float smsXX;
	private float smsXY;

	GS_Sms gs_sms;
	GS_Message gs_message;

	/**
	 * Loading happens in the next cycle; until then the shop stays in S_LOAD and cannot open.
	 */
	public void init()
	{
		state=S_LOAD;
	}

	private void load()
	{
		bgImg=XTool.createImage("ui/Mubu.png");
		lockImg=XTool.createImage("ui/main-classic-block.png");
		numImg=XTool.createImage("ui/uiNum0.png");
		btnImgs=new Bitmap[2];
		btnImgs[0]=XTool.createImage("ui/smsBtn1_0.png");
		btnImgs[1]=XTool.createImage("ui/smsBtn1_1.png");
		swordImgs=new Bitmap[SWORDNUM];
		itemImgs=new Bitmap[ITEM_NAMES.length];
		rx=new float[SWORDNUM+ITEM_NAMES.length];
		ry=new float[rx.length];
		rw=new float[rx.length];
		rh=new float[rx.length];
		// The swords stand in a row 80 apart, centred; the items 140 apart, buy buttons 80 above
		// the bottom.
		for(int i=0;i<rx.length;i++){
			Bitmap img;
			if(i<SWORDNUM){
				img=swordImgs[i]=XTool.createImage("ui/"+SWORD_NAMES[i]);
				rx[i]=Common.viewWidth/2+(i-2)*80-img.getWidth()/2;
				ry[i]=20;
			}else{
				itemImgs[i-SWORDNUM]=XTool.createImage("ui/"+ITEM_NAMES[i-SWORDNUM]);
				img=btnImgs[0];
				rx[i]=Common.viewWidth/2+(i-SWORDNUM-1)*140-img.getWidth()/2;
				ry[i]=Common.viewHeight-80;
			}
			rw[i]=img.getWidth();
			rh[i]=img.getHeight();
		}
		transY=-Common.viewHeight;
		state=S_HIDE;
	}

	public void relRes()
	{
		bgImg=null;
		swordImgs=null;
		itemImgs=null;
		btnImgs=null;
		lockImg=null;
		numImg=null;
	}

	public byte getState()
	{
		return state;
	}

	public void setState(byte newState)
	{
		state=newState;
	}

	/**
	 * Sword 1 is always owned; 0 is bought, 2, 3 and 4 are given by bSword1, bSword2 and bSword3.
	 */
	private boolean isOwned(int sword)
	{
		switch(sword){
		case 0:
			return FruitData.bBuyEnd;
		case 2:
			return FruitData.bSword1;
		case 3:
			return FruitData.bSword2;
		case 4:
			return FruitData.bSword3;
		}
		return true;
	}

	public void cycle()
	{
		switch(state){
		case S_LOAD:
			load();
			break;
		case S_IN:
			transY+=Common.viewHeight/8f;
			if(transY>=0){
				transY=0;
				state=S_SHOP;
			}
			break;
		case S_OUT:
			transY-=Common.viewHeight/8f;
			if(transY<=-Common.viewHeight){
				transY=-Common.viewHeight;
				state=S_HIDE;
			}
			break;
		case S_SMS:
			// The purchase result arrives inside gs_sms.cycle(), which may replace the dialog by
			// a message.
			if(gs_sms!=null){
				gs_sms.cycle();
			}
			if(gs_message!=null){
				gs_message.cycle();
				if(gs_message.bOver){
					gs_message=null;
					state=S_SHOP;
				}
			}
			break;
		}
	}

	public void handleEvent(XMotionEvent event)
	{
		float px=event.getX();
		float py=event.getY();
		if(state==S_SMS){
			if(gs_message!=null){
				if(event.getAction()==1 && gs_message.isbCancel()){
					gs_message.setState(GS_Message.S_MESSAGEOUT);
				}
			}else{
				if(gs_sms!=null){
					gs_sms.handleEvent(event);
				}
				// The dialog's close box is the host's; the dialog may already have closed itself.
				if(gs_sms!=null && event.getAction()==1
					&& XTool.isPointInRect(px, py, smsXX, smsXY, smsXWidth, smsXHeight)){
					leaveSMS(GS_Sms.CANCEL);
				}
			}
			return;
		}
		if(state!=S_SHOP){
			return;
		}
		// A touch-down presses an area and a touch-up inside the same area fires it.
		int b=-1;
		for(int i=0;i<rx.length;i++){
			if(XTool.isPointInRect(px, py, rx[i], ry[i], rw[i], rh[i])){
				b=i;
			}
		}
		if(event.getAction()==0){
			pressed=b;
		}else if(event.getAction()==1){
			if(b>=0 && b==pressed){
				fire(b);
			}
			pressed=-1;
		}else if(b!=pressed){
			pressed=-1;
		}
	}

	private void fire(int b)
	{
		if(b>=SWORDNUM){
			// Items 0, 1 and 2 are sold as SMS_TIME, SMS_BLACK and SMS_THREE.
			gotoSMS((byte)(GS_Sms.SMS_TIME+b-SWORDNUM));
		}else if(isOwned(b)){
			Utilities.spPlay(61, 1, 1, 0, 0, 1);
			FruitData.swordID=b;
			FruitData.saveGame(0);
		}else if(b==0){
			gotoSMS(GS_Sms.SMS_END);
		}else{
			Utilities.spPlay(99, 1, 1, 0, 0, 1);
		}
	}

	private void gotoSMS(byte smsType)
	{
		Utilities.spPlay(8, 1, 1, 0, 0, 1);
		gs_sms=new GS_Sms();
		gs_sms.init();
		boolean b320=Common.viewHeight==320;
		smsXWidth=smsXHeight=b320?30:40;
		smsXX=Common.viewWidth/2+(b320?115:189);
		smsXY=Common.viewHeight/2-(b320?105:165);
		state=S_SMS;
		gs_sms.gotoSMSui(this, GS_Sms.SHOP, smsType);
	}

	/**
	 * Called by GS_Sms with its result, or by the close box with CANCEL. GS_Sms has already
	 * applied and saved a successful purchase. The shop stays in S_SMS until the message closes.
	 */
	public void leaveSMS(int result)
	{
		gs_sms.relRes();
		gs_sms=null;
		GS_Sms.instance=null;
		if(result==GS_Sms.OK){
			gotoMessage("购买成功");
		}else if(result==GS_Sms.FAILED){
			gotoMessage("购买失败");
		}else if(result==GS_Sms.NOMESSAGE){
			gotoMessage("获取计费信息失败");
		}else{
			state=S_SHOP;
		}
	}

	private void gotoMessage(String text)
	{
		gs_message=new GS_Message();
		gs_message.init();
		gs_message.setText(text, true);
	}

	public void draw(Canvas c, Paint p)
	{
		if(state==S_HIDE || state==S_LOAD){
			return;
		}
		c.save();
		c.translate(0, transY);
		// The curtain image is its left half; the right half is the same image mirrored.
		c.drawBitmap(bgImg, Common.viewWidth/2-bgImg.getWidth(), 0, p);
		XTool.drawImage(c, bgImg, Common.viewWidth/2, 0, 1, 1, 0, true, 1);
		for(int i=0;i<SWORDNUM;i++){
			boolean own=isOwned(i);
			if(i==FruitData.swordID){
				XTool.fillRect(c, rx[i]-5, ry[i]-5, rw[i]+10, rh[i]+10, 0xffffff, 0.4f);
			}
			float z=pressed==i?1.1f:1;
			XTool.drawImage(c, swordImgs[i], rx[i], ry[i], z, z, true, 0, false, own?1:0.4f);
			if(!own){
				c.drawBitmap(lockImg, rx[i]+rw[i]/2-lockImg.getWidth()/2, ry[i]+rh[i]/2-lockImg.getHeight()/2, p);
			}
		}
		for(int j=0;j<itemImgs.length;j++){
			int b=SWORDNUM+j;
			// The item picture sits 5 above its buy button, with its count at (+48,+42) as on the
			// in-game item buttons.
			float ix=rx[b]+rw[b]/2-itemImgs[j].getWidth()/2;
			float iy=ry[b]-5-itemImgs[j].getHeight();
			c.drawBitmap(itemImgs[j], ix, iy, p);
			XTool.drawNumCenter(c, numImg, FruitData.itemNums[j], ix+48, iy+42, -6, 0.6f, 0.6f, true, 0, false, 1);
			c.drawBitmap(btnImgs[pressed==b?1:0], rx[b], ry[b], p);
		}
		c.restore();
		if(gs_sms!=null){
			gs_sms.draw(c, p);
		}
		if(gs_message!=null){
			gs_message.draw(c, p);
		}
	}
}
