package brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber;

import java.util.function.Predicate;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;

/**
 * A Chamber which can only contain Essentia of the Form Aspects.
 */
public class FormChamber extends AspectChamber<FormAspect> implements Capabilities.IFormHandler
{
    /**
     * Passes straight to AspectChamber; only FormAspect types reach the test, and the one-argument
     * form accepts all.
     */
    public FormChamber(int capacity, Predicate<FormAspect> test)
    {
        super(capacity, test);
    }

    public FormChamber(int capacity)
    {
        super(capacity);
    }
}
