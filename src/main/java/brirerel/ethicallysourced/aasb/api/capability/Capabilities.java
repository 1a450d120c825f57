package brirerel.ethicallysourced.aasb.api.capability;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;

/**
 * Capability handlers and such involving published APIs.
 */
public class Capabilities {
	/** Way aspect capability */
	public static final Capability<IWayHandler> WAY_HANDLER = CapabilityManager.get(new CapabilityToken<>() {
	});

	/** Shape aspect capability */
	public static final Capability<IShapeHandler> SHAPE_HANDLER = CapabilityManager.get(new CapabilityToken<>() {
	});

	/** Form aspect capability */
	public static final Capability<IFormHandler> FORM_HANDLER = CapabilityManager.get(new CapabilityToken<>() {
	});

	/**
	 * Get a capability for essentia of certain aspect type.
	 * 
	 * @param <A>     the aspect type
	 * @param essentia essentia type
	 * @return capability of certain aspect type
	 */
	public static <A extends IAspect<A>> Capability<? extends IAspectHandler<A>> essentiaCapability(Essentia<A> essentia) {
		return essentia.getAspect().getCapability();
	}

	/**
	 * Each aspect gets its own subinterface, so each CapabilityToken captures a distinct type and
	 * CapabilityManager returns a separate capability per aspect.
	 */
	public interface IWayHandler extends IAspectHandler<WayAspect> {
	}

	public interface IShapeHandler extends IAspectHandler<ShapeAspect> {

	}

	public interface IFormHandler extends IAspectHandler<FormAspect> {

	}
}
