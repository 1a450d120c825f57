package brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber;

import java.util.function.Predicate;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;

/**
 * A Chamber which can only contain Essentia of the Way Aspects.
 */
public class WayChamber extends AspectChamber<WayAspect> implements Capabilities.IWayHandler
{
    /**
     * Passes straight to AspectChamber; only WayAspect types reach the test, and the one-argument
     * form accepts all.
     */
    public WayChamber(int capacity, Predicate<WayAspect> test)
    {
        super(capacity, test);
    }

    public WayChamber(int capacity)
    {
        super(capacity);
    }
}
