package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.Utilities;
import a5game.lucidanimation.AnimationFile;
import a5game.object.BlackHole;
import a5game.object.BlackParticle;
import a5game.object.BombLeft;
import a5game.object.Combo;
import a5game.object.ComboLevel;
import a5game.object.EnemyCutFruit;
import a5game.object.Juice;
import a5game.object.JuiceBall;
import a5game.object.LitchiBomb;
import a5game.object.NumEffect0;
import a5game.object.NumEffect1;
import a5game.object.OneStarEffect;
import a5game.object.SPShow;
import a5game.object.Stakes;
import a5game.object.StarEffect;
import a5game.object.XEffect;

import android.graphics.Bitmap;

import java.util.Vector;

public class GS_Game implements A5GameState
{
	Vector<Juice> juiceSet = new Vector<>();
	Vector<JuiceBall> juiceBallSet = new Vector<>();
	Vector<EnemyCutFruit> cutFruitSet = new Vector<>();
	Vector<Stakes> stakesSet = new Vector<>();
	Vector<SPShow> spShowSet = new Vector<>();
	Vector<OneStarEffect> oneStarEffectSet = new Vector<>();
	Vector<XEffect> xEffectSet = new Vector<>();
	Vector<LitchiBomb> litchiBombSet = new Vector<>();
	Vector<Combo> comboSet = new Vector<>();
	Vector<ComboLevel> comboLevelSet = new Vector<>();
	
	// special items ui
	private float uiSpeBtnWidth;
	private Bitmap[] spImgs;
	
	private float[] spXs = new float[ 5 ];
	private float[] spYs = new float[ 5 ];
	
	Vector<StarEffect> starEffectSet = new Vector<>();
	
	// black hole
	private BlackHole blackHole;
	
	private int stageID;
	private int score;
	int state;
	private int startState;
	int pauseState;
	
	private int sumCount;
	private boolean sumNow;
	private boolean sumResult;
	private boolean sumResultShown;
	private boolean cOverNow;
	private float exitHeight;
	
	private Bitmap[] startFontImgs;
	private float[] startFontX;
	private float[] startFontY;
	private Bitmap startTSNumImg;
	private float startTSNumX;
	private float startTSNumY;
	private float startTSWidth;
	private Bitmap startGoImg;
	private float startGoX;
	private float startGoY;
	private float startZoom;
	
	private float[] pauseTrans;
	private float[] pauseInitTrans;
	private int blackCount;
	private boolean bBlack;
	private int hotCount;
	private int doubleCount;
	private int freezeCount;
	
	// classic store out
	int[] goal;
	
	private float[] startTransY = new float[ 2 ];
	
	private boolean bSumSp0;
	
	private float timeBtnWidth;
	private float timeBtnHeight;
	
	private float timeXWidth, timeXHeight;
	private float timeXX, timeXY;
	
	private boolean bClassic;
	
	public void gotoStart()
	{
		startFontImgs = new Bitmap[ 4 ];
		// stage goal info
		if( bClassic )
		{
			startFontImgs[0] = XTool.createImage( "ui/start-cond03.png" );
			startFontImgs[1] = XTool.createImage( "ui/start-cond04.png" );
		}
		else
		{
			startFontImgs[0] = XTool.createImage( "ui/start-mubiao.png" );
			startFontImgs[1] = XTool.createImage( "ui/start-score.png" );
		}
		
		startTSNumImg = XTool.createImage( "ui/sumNum0.png" );
		
		if( bClassic )
			startGoImg = XTool.createImage( "ui/startgo1.png" );
		else
			startGoImg = XTool.createImage( "ui/startgo.png" );
		
		startFontX = new float[ 4 ];
		startFontY = new float[ 4 ];
		if( bClassic )
		{
			// Classic layout: the first line ends 20 above the middle and the second starts 20
			// below it.
			startFontX[0] = Common.viewWidth/2-startFontImgs[0].getWidth()/2;
			startFontY[0] = Common.viewHeight/2-20-startFontImgs[0].getHeight();
			startFontX[1] = Common.viewWidth/2-startFontImgs[1].getWidth()/2;
			startFontY[1] = Common.viewHeight/2+20;
		}
		else
		{
			startFontX[0] = Common.viewWidth/2-startFontImgs[0].getWidth()/2;
			startFontY[0] = Common.viewHeight/2-20-startFontImgs[0].getHeight();
			// The digit image is a strip of ten glyphs, so one digit is a tenth of its width. The
			// int math divides after multiplying: width 205 and goal 1500 (4 digits) give 205*4/10
			// = 82, plus 10 of gap plus the label width.
			startTSWidth = startTSNumImg.getWidth()*String.valueOf( goal[1] ).length()/10+10f+startFontImgs[1].getWidth();
			// The label is right-aligned in the centered block, so the number sits to its left.
			startFontX[1] = Common.viewWidth/2+startTSWidth/2-startFontImgs[1].getWidth();
			startFontY[1] = Common.viewHeight/2+20;
		}
		
		startTSNumX = Common.viewWidth/2-startTSWidth/2;
		// Centers the number vertically on the label row.
		startTSNumY = startFontY[1] + startFontImgs[1].getHeight()/2 - startTSNumImg.getHeight()/2;
		
		startGoX = Common.viewWidth/2-startGoImg.getWidth()/2;
		startGoY = Common.viewHeight/2-startGoImg.getHeight()/2;
		
		
		// Both slide values start a full screen height off-screen, one above and one below.
		startTransY[ 0 ] = -Common.viewHeight;
		startTransY[ 1 ] = Common.viewHeight;
		
		startZoom = 1f;
		
		// The state is set last, after every image and position is ready.
		state = 8;
		startState = 0;
	}
	
	public void leaveStart()
	{
		// Drops the intro bitmaps; gotoStart loads them again on the next start.
		startFontImgs = null;
		startTSNumImg = null;
		startGoImg = null;
	}
	
	private Bitmap guideImg;
	private float guideX;
	private float guideY;
	public void gotoGuide()
	{
		// Two layouts only: 320-high screens and all others. Classic mode moves the hint right by
		// uiSpeBtnWidth.
		if( Common.viewHeight==320 )
		{
			if( !bClassic )
			{
				guideImg = XTool.createImage( "ui/touch_it-01.png" );
				guideX = Common.viewWidth/2-guideImg.getWidth()/2+20;
			}
			else
			{
				guideImg = XTool.createImage( "ui/touch_it-02.png" );
				guideX = Common.viewWidth/2-guideImg.getWidth()/2+20+uiSpeBtnWidth;
			}
			guideY = Common.viewHeight/2-guideImg.getHeight()/2+47;
		}
		else
		{
			if( !bClassic )
			{
				guideImg = XTool.createImage( "ui/touch_it-01.png" );
				guideX = Common.viewWidth/2-guideImg.getWidth()/2+45;
			}
			else
			{
				guideImg = XTool.createImage( "ui/touch_it-02.png" );
				guideX = Common.viewWidth/2-guideImg.getWidth()/2+45+uiSpeBtnWidth;
			}
			guideY = Common.viewHeight/2-guideImg.getHeight()/2+70;
		}
		
		state = 14;
	}
	
	public void leaveGuide()
	{
		guideImg = null;
	}
	
	// bomb guide
	private int bGuideIndex;
	public  Bitmap[] bGuideImages;
	public  String[] bGuideImageNames;
	public AnimationFile bGuideAnimationFile;
	private String bGuideAnimationName;
	private int bGuideActionIndex;
	private int bGuideActionTime;
	private int bGuideActionCount;
	private float bGuideAnimationX;
	private float bGuideAnimationY;
	
	private Bitmap bGuideBgImg;
	private float bguideBgCenterX;
	private float bguideBgCenterY;
	private float bGuideBgX;
	private float bGuideBgY;
	private Bitmap bGuideWordImg;
	private float bGuideWordX;
	private float bGuideWordY;
	private float bGuideBgZoom;
	
	private Bitmap bGuideDangerImg;
	public float[] bGuideDangerPoints = new float[]{ 2, -2 };
	private float bGuideDangerX;
	private float bGuideDangerY;
	private int bGuideDangerIndex;
	private int bGuideDangerState;
	private float bGuideDangerZoom;
	
	private int bGuideCount;
	private int bGuideState;
	public void gotoBombGuide( int index, float px, float py )
	{
		this.bGuideIndex = index;
		
		bGuideBgImg = XTool.createImage( true, "ui/messageBg.png" );
		bguideBgCenterX = Common.viewWidth/2;
		// Puts the box bottom at 7/8 of the screen: with height 480 and box 100 the center is 370
		// and the box spans 320 to 420.
		bguideBgCenterY = Common.viewHeight*7/8 - bGuideBgImg.getHeight()/2;
		bGuideBgX = bguideBgCenterX - bGuideBgImg.getWidth()/2;
		bGuideBgY = bguideBgCenterY - bGuideBgImg.getHeight()/2;
		
		switch( this.bGuideIndex )
		{
		case 0:
			bGuideWordImg = XTool.createImage( true, "ui/jiaocheng01.png" );
			break;
		case 1:
			bGuideWordImg = XTool.createImage( true, "ui/jiaocheng02.png" );
			break;
		case 2:
			bGuideWordImg = XTool.createImage( true, "ui/try.png" );
			break;
		}
		bGuideWordX = bguideBgCenterX - bGuideWordImg.getWidth()/2;
		bGuideWordY = bguideBgCenterY - bGuideWordImg.getHeight()/2;
		
		bGuideBgZoom = 0f;
		
		bGuideAnimationName = "try.am";
		bGuideAnimationFile = new AnimationFile();
		bGuideAnimationFile.load( "ui/"+bGuideAnimationName );
		
		bGuideImageNames = new String[ 2 ];
		bGuideImages = new Bitmap[ 2 ];
		bGuideImageNames[0] = "try-hand.png";
		bGuideImageNames[1] = "try-slash.png";
		
		for( int bgi=0; bgi<bGuideImages.length; bgi++ )
			bGuideImages[ bgi ] = XTool.createImage( true, "ui/"+bGuideImageNames[bgi] );
		
		bGuideActionCount = 0;
		bGuideActionTime = bGuideAnimationFile.getAnimationTime( 0 );
		
		this.bGuideAnimationX = px;
		this.bGuideAnimationY = py;
		
		// Only index 1 starts on action 1. Index 2 also starts in bGuideState 0, while the others
		// start in 1.
		switch( this.bGuideIndex )
		{
		case 0:
			bGuideActionIndex = 0;
			break;
		case 1:
			bGuideActionIndex = 1;
			break;
		case 2:
			bGuideActionIndex = 0;
			break;
		}
		
		bGuideDangerImg = XTool.createImage( true, "ui/danger.png" );
		// Needs bGuideAnimationX/Y, so it has to run after they are set above.
		initBGuideDangerPos();
		bGuideDangerZoom = 0f;
		bGuideDangerState = 0;
		
		bGuideCount = 0;
		
		if( this.bGuideIndex==2 )
			bGuideState = 0;
		else
			bGuideState = 1;
		
		state = 16;
	}
	
	private void initBGuideDangerPos()
	{
		// bGuideDangerIndex picks from bGuideDangerPoints, so it must be 0 or 1. The mark sits 30
		// right of the animation point, nudged by plus or minus 2.
		bGuideDangerX = bGuideAnimationX + 30f + bGuideDangerPoints[ bGuideDangerIndex ];
		bGuideDangerY = bGuideAnimationY;
	}
	
	public void leaveBombGuide()
	{
		bGuideBgImg = null;
		bGuideWordImg = null;
		bGuideAnimationFile = null;
		bGuideImages = null;
	
		bGuideDangerImg = null;
	}
	
	public boolean conditionJudge()
	{
		// Reaching goal[1] exactly counts as met.
		if( score >= goal[1] )
			return true;
		
		return false;
	}
	
	public void gotoSum( int sumSuc )
	{
		// Music is stopped before the result sound plays.
		Utilities.closeMusic();
		if( sumSuc==0 )
			sumResult = true;
		else if( 2==sumSuc )
		{
			bSumSp0 = true;
			sumResultShown = true;
		}
		else if( 1==sumSuc )
		{
			bSumSp0 = true;
			sumResultShown = true;
			sumCount = 100;
		}
		
		blackCount = 250;
		hotCount = 250;
		doubleCount = 250;
		freezeCount = 250;
		
		sumNow = true;
		loadSumRes();
		
		// Only sumSuc 0 sets sumResult, and nothing here clears it. Values 1 and 2 both set
		// bSumSp0 and sumResultShown, and only 1 also sets sumCount. Any other value changes none
		// of them.
		if( sumResult )
		{
			// Index 0 of goal is skipped. stageClass becomes the highest i whose goal score was
			// reached, and it is never lowered; with goal {_, 100, 200, 300} and score 250 it
			// becomes 2.
			for( int i=1; i<goal.length; i++ )
			{
				if( score>=goal[i] && FruitData.stageClass[stageID]<i )
					FruitData.stageClass[stageID] = i;
			}
			
			// Keeps the best score for the stage, so a lower score never overwrites it.
			if( score >= FruitData.stageScore[stageID] )
				FruitData.stageScore[stageID] = score;
		}
		
		
		state = 2;
		Utilities.spPlay( 10, 1f, 1f, 0, 0, 1f );
	}
	
	public void gotoClassicOver()
	{
		cOverNow = true;
		if( score>=100 )
			FruitData.achievement( 0 );
		if( score>=500 )
			FruitData.achievement( 1 );
		if( score>=1000 )
			FruitData.achievement( 2 );
		
		// Scores of 100, 500 and 1000 each unlock their own achievement, so 1000 unlocks all
		// three. A zero score never counts as a tie, even when the best is also zero, because of
		// the else.
		if( score==0 )
			FruitData.achievement( 12 );	// finished with zero points
		else if( score == FruitData.classicScore )
			FruitData.achievement( 11 );	// tied the best score
		// Must stay after the tie check above: updating classicScore first would make every finish
		// count as a tie.
		if( score >= FruitData.classicScore )
			FruitData.classicScore = score;
		
		loadCOverRes();
		
		state = 6;
		Utilities.spPlay( 10, 1f, 1f, 0, 0, 1f );
	}
	
	public void gotoPause()
	{
		pauseTrans = new float[ 4 ];
		pauseInitTrans = new float[ 4 ];
		
		// pauseInitTrans keeps the starting values, so the animation can go back to them. Fresh
		// arrays are made on each pause.
		pauseTrans[ 0 ] = pauseInitTrans[ 0 ]= -Common.viewHeight/2;
		pauseTrans[ 1 ] = pauseInitTrans[ 1 ] = -Common.viewWidth/2;
		pauseTrans[ 2 ] = pauseInitTrans[ 2 ] = Common.viewWidth/2;
		pauseTrans[ 3 ] = pauseInitTrans[ 3 ] = exitHeight;
		
		pauseState = 0;
		state = 5;
	}
	
	private Bitmap timeBgImg;
	private float timeBgX;
	private float timeBgY;
	
	private Bitmap timeWordImg;
	private float timeWordX;
	private float timeWordY;
	
	private Bitmap[] timeBtnImgs;
	private float timeBtnX;
	private float timeBtnY;
	
	private float timeNumX;
	private float timeNumY;
	
	public void gotoTimeBtn()
	{
		Utilities.closeMusic();
		timeBgImg = XTool.createImage( "ui/uiTimeBg.png" );
		timeBgX = Common.viewWidth/2-timeBgImg.getWidth()/2;
		timeBgY = Common.viewHeight/2-timeBgImg.getHeight()/2;
		
		if( !bClassic )
			timeWordImg = XTool.createImage( "ui/uiTimeWord1.png" );
		else
			timeWordImg = XTool.createImage( "ui/uiTimeWord0.png" );
		timeWordX = timeBgX;
		timeWordY = timeBgY;
		
		timeBtnImgs = new Bitmap[ 2 ];
		for( int i=0; i<timeBtnImgs.length; i++ )
			timeBtnImgs[ i ] = XTool.createImage( "ui/uiTimeBtn"+i+".png" );

		
		// The size comes from button image 0; image 1 is taken to be the same size.
		this.timeBtnWidth = timeBtnImgs[ 0 ].getWidth();
		this.timeBtnHeight = timeBtnImgs[ 0 ].getHeight();
		
		if( Common.viewHeight == 320 )
		{
			// Centers the button on the background. The fixed offsets below are for a 320-high
			// screen; the else branch uses larger ones.
			this.timeBtnX = this.timeBgX
				+ this.timeBgImg.getWidth()/2 - timeBtnWidth/2;
			this.timeBtnY = this.timeBgY + 180;
			
			this.timeXWidth = 25;
			this.timeXHeight = 25;
			this.timeXX = Common.viewWidth/2+115;
			this.timeXY = Common.viewHeight/2-105;
			
			this.timeNumX = this.timeBgX + 230;
			this.timeNumY = this.timeBgY + 125;
		}
		else
		{
			this.timeBtnX = this.timeBgX
				+ this.timeBgImg.getWidth()/2 - timeBtnWidth/2;
			this.timeBtnY = this.timeBgY + 286;
			
			this.timeXWidth = 40;
			this.timeXHeight = 40;
			this.timeXX = Common.viewWidth/2+189;
			this.timeXY = Common.viewHeight/2-165;
			
			this.timeNumX = this.timeBgX + 370;
			this.timeNumY = this.timeBgY + 200;
		}
		
		state = 10;
	}
	
	public void leaveTimeBtn()
	{
		timeBgImg = null;
		timeBtnImgs = null;
	}
	
	// keeps at most five juices, dropping the oldest first
	public void addJuice( Juice j )
	{
		while( juiceSet.size()>=5 )
			juiceSet.removeElementAt( 0 );
		
		juiceSet.addElement( j );
	}
	
	public void addCombo( Combo c )
	{
		comboSet.addElement( c );
	}
    
	public void addComboLevel( ComboLevel cl )
	{
	    comboLevelSet.addElement( cl );
	}
	
	public void addStarEffect( StarEffect se )
	{
		starEffectSet.addElement( se  );
	}
	
	public void addJuiceBall( JuiceBall jb )
	{
		juiceBallSet.addElement( jb );
	}
	
	public void addLitchiBomb( LitchiBomb lb )
	{
		litchiBombSet.addElement( lb );
	}
	
	public void addCutFruit( EnemyCutFruit ecf )
	{
		cutFruitSet.addElement( ecf );
	}
	
	public void addStakes( Stakes s )
	{
		stakesSet.addElement( s );
	}
	
	public void addSPShow( SPShow s )
	{
		spShowSet.addElement( s );
	}
	
	public void addOneStarEffect( OneStarEffect ose )
	{
		oneStarEffectSet.addElement( ose );
	}
	
	public void addXEffect( XEffect xe )
	{
		xEffectSet.addElement( xe );
	}
	
	public void addNumEffect0( NumEffect0 ne0 )
	{
		numEffect0Set.addElement( ne0 );
	}
	
	public void addNumEffect1( NumEffect1 ne1 )
	{
		numEffect1Set.addElement( ne1 );
	}
	
	public void addBombLeft( BombLeft bl )
	{
		bombLeftSet.addElement( bl );
	}
	
	public void addBlackParticle( BlackParticle bp )
	{
		bParticleSet.addElement( bp );
	}
	
	// shows a new special item and moves the shown ones to their slots
	public void addSPShow( int spType )
	{
		// Positions depend on how many items are already shown. With none, the new one goes to
		// slot 1. With one, the old one moves to slot 3 and the new one to slot 4. With two, they
		// move to slots 0 and 1 and the new one goes to slot 2. With three or more nothing is
		// added. spType indexes spImgs.
		int spSize = spShowSet.size();
		switch( spSize )
		{
		case 0:
		{
			SPShow s = new SPShow( this, spImgs[spType], spType, spXs[1], spYs[1] );
			addSPShow( s );
			break;
		}
		case 1:
		{
			SPShow s0 = spShowSet.elementAt( 0 );
			s0.setPos( spXs[3], spYs[3] );
			SPShow s1 = new SPShow( this, spImgs[spType], spType, spXs[4], spYs[4] );
			addSPShow( s1 );
			break;
		}
		case 2:
		{
			SPShow s00 = spShowSet.elementAt( 0 );
			s00.setPos( spXs[0], spYs[0] );
			SPShow s01 = spShowSet.elementAt( 1 );
			s01.setPos( spXs[1], spYs[1] );
			SPShow s02 = new SPShow( this, spImgs[spType], spType, spXs[2], spYs[2] );
			addSPShow( s02 );
			break;
		}
		}
	}
	
	// vector cycle----------------------------------------
	Vector<NumEffect0> numEffect0Set = new Vector<>();
	private void cycleNumEffect0Set()
	{
		NumEffect0 ne0;
		// Dead entries are removed on the pass after die() is called, not at once. The --i makes
		// the loop look again at the element that moved into the freed index, so none is skipped.
		for( int i=0; i<numEffect0Set.size(); i++ )
		{
			ne0 = numEffect0Set.elementAt( i );
			if( !ne0.isDead() )
			{
				ne0.cycle();
				if( !ne0.isInView(
						-50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
				{
					ne0.die();
				}
			}
			else
			{
				numEffect0Set.removeElementAt( i );
				--i;
			}
		}
	}
	
	Vector<NumEffect1> numEffect1Set = new Vector<>();
	private void cycleNumEffect1Set()
	{
		NumEffect1 ne1;
		for( int i=0; i<numEffect1Set.size(); i++ )
		{
			ne1 = numEffect1Set.elementAt( i );
			if( !ne1.isDead() )
			{
				ne1.cycle();
				if( !ne1.isInView(
						-50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
				{
					ne1.die();
				}
			}
			else
			{
				numEffect1Set.removeElementAt( i );
				--i;
			}
		}
	}
	
	Vector<BombLeft> bombLeftSet = new Vector<>();
	private void cycleBombLeftSet()
	{
		BombLeft bl;
		for( int i=0; i<bombLeftSet.size(); i++ )
		{
			bl = bombLeftSet.elementAt( i );
			if( !bl.isDead() )
			{
				bl.cycle();
				if( !bl.isInView(
						-50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
				{
					bl.die();
				}
			}
			else
			{
				bombLeftSet.removeElementAt( i );
				--i;
			}
		}
	}
	
	Vector<BlackParticle> bParticleSet = new Vector<>();
	private void cycleBParticleSet()
	{
		BlackParticle bp;
		for( int j=0; j<bParticleSet.size(); j++ )
		{
			bp = this.bParticleSet.elementAt( j );
			if( bp.isDead() )
			{
				bParticleSet.removeElementAt( j );
				j--;
			}
			else
			{
				bp.cycle();
				
				// bBlack is tested first, so blackHole is only used while it is set. A particle
				// inside the hole and off-screen may get die() twice.
				if( bBlack && blackHole.isInBlackHole( bp.posX, bp.posY,
						bp.getWidth(), bp.getHeight() ) )
					bp.die();
				
				// Same off-screen box as the other sets, so particles are kept a little way past
				// the screen edge.
				if( !bp.isInView( -50, -50,
						Common.viewWidth+100, Common.viewHeight+100 ) )
					bp.die();
			}
		}
	}
	
	private void cycleJuiceSet()
	{
		Juice j;
		for( int i=0; i<juiceSet.size(); i++ )
		{
			j = juiceSet.elementAt( i );
			if( !j.isDead() )
			{
				j.cycle();
				if( !j.isInView( -50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
					j.die();
			}
			else
			{
				juiceSet.removeElementAt( i );
				--i;
			}
		}
	}
	
	private void cycleStarEffectSet()
	{
		StarEffect se;
		for( int i=0; i<starEffectSet.size(); i++ )
		{
			se = starEffectSet.elementAt( i );
			if( !se.isDead() )
			{
				se.cycle();
				if( !se.isInView( -50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
					se.die();
			}
			else
			{
				starEffectSet.removeElementAt( i );
				--i;
			}
		}
	}
	
	private void cycleJuiceBallSet()
	{
		JuiceBall jb;
		for( int i=0; i<juiceBallSet.size(); i++ )
		{
			jb = juiceBallSet.elementAt( i );
			if( !jb.isDead() )
			{
				jb.cycle();
				if( !jb.isInView( -50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
					jb.die();
			}
			else
			{
				juiceBallSet.removeElementAt( i );
				--i;
			}
			
		}
	}
	
	private void cycleLitchiBombSet()
	{
		LitchiBomb lb;
		for( int i=0; i<litchiBombSet.size(); i++ )
		{
			lb = litchiBombSet.elementAt( i );
			if( !lb.isDead() )
			{
				lb.cycle();
				if( !lb.isInView( -50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
					lb.die();
			}
			else
			{
				litchiBombSet.removeElementAt( i );
				--i;
			}
			
		}
	}
	
	private void cycleComboSet()
	{
		Combo c;
		for( int i=0; i<comboSet.size(); i++ )
		{
			c = comboSet.elementAt( i );
			if( !c.isDead() )
			{
				c.cycle();
				if( !c.isInView( -50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
					c.die();
			}
			else
			{
				comboSet.removeElementAt( i );
				--i;
			}
			
		}
	}
	
	private void cycleComboLevelSet()
	{
        ComboLevel cl;
        for( int i=0; i<comboLevelSet.size(); i++ )
        {
            cl = comboLevelSet.elementAt( i );
            if( !cl.isDead() )
            {
                cl.cycle();
                if( !cl.isInView( -50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
                    cl.die();
            }
            else
            {
                comboLevelSet.removeElementAt( i );
                --i;
            }

        }
    }
	
}
