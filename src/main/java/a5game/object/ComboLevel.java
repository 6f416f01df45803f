package a5game.object;

import a5game.common.Common;
import a5game.resmanager.ResManager;

/**
 * The combo-streak banner ui/incombo{level+1}.png, centred in the upper part of the view; it
 * rises and fades like NumEffect1.
 */
public class ComboLevel extends NumEffect1 {
	public ComboLevel(int level) {
		super(ResManager.sharedInstance().getImage("ui/incombo" + (level + 1) + ".png"), 0, Common.viewHeight / 4);
		posX = (Common.viewWidth - width) / 2;
	}
}
