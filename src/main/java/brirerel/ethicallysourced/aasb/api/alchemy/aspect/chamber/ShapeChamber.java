package brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber;

import java.util.function.Predicate;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;

/**
 * A Chamber which can only contain Essentia of the Shape Aspects.
 */
public class ShapeChamber extends AspectChamber<ShapeAspect> implements Capabilities.IShapeHandler
{
    /**
     * Passes straight to AspectChamber; only ShapeAspect types reach the test, and the
     * one-argument form accepts all.
     */
    public ShapeChamber(int capacity, Predicate<ShapeAspect> test)
    {
        super(capacity, test);
    }

    public ShapeChamber(int capacity)
    {
        super(capacity);
    }
}
