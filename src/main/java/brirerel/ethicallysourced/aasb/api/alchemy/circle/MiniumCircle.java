/*
 * Makes a circle that uses one shared minium GUI texture for every size, in place of the per-size
 * GUI texture Circle picks by default.
 */
package brirerel.ethicallysourced.aasb.api.alchemy.circle;

import net.minecraft.resources.ResourceLocation;

import brirerel.ethicallysourced.aasb.AASB;

public class MiniumCircle extends Circle {

    public MiniumCircle(String name, int size, float maxShapeVio, float maxFormVio) {
        this(AASB.rl(name), size, maxShapeVio, maxFormVio);
    }

    public MiniumCircle(ResourceLocation name, int size, float maxShapeVio, float maxFormVio) {
        // The block texture is still derived from name and size by the parent constructor.
        super(name, AASB.rl("textures/gui/transmutation/minium.png"), size, maxShapeVio, maxFormVio);
    }
}
