package brirerel.ethicallysourced.aasb.api.alchemy.rune.shape;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.rune.Rune;

/**
 * The rune of the fire shape. While its passive effect is on, it blocks or halves fire damage
 * (common.Events).
 */
public class FireRune extends Rune<ShapeAspect> {
	public FireRune() {
		super(() -> ShapeAspect.FIRE, AASB.rl("textures/symbol/rune/fire.png"), false);
	}
}
