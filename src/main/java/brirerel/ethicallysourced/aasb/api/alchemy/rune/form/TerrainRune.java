package brirerel.ethicallysourced.aasb.api.alchemy.rune.form;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.rune.Rune;
import brirerel.ethicallysourced.aasb.init.AlchInit;

/**
 * The rune of the terrain form. While its passive effect is on, it speeds up digging off the ground
 * and under water (common.Events).
 */
public class TerrainRune extends Rune<FormAspect> {
	public TerrainRune() {
		// A lambda, so AlchInit.TERRAIN is read only once the rune is used.
		super(() -> AlchInit.TERRAIN.get(), AASB.rl("textures/symbol/rune/terrain.png"), false);
	}
}
