/*
 * Carries essentia through the pipe network and adds a limit on way aspects to PipeBlock.
 * acceptFrom turns away any essentia whose aspect is a WayAspect with a value above maxWay, then
 * defers to PipeBlock's axis check. The static push, change and count helpers are shared with
 * BentPipeBlock, and the instance overrides simply forward to them. push hands the essentia to one
 * of three capabilities on the target block entity, chosen by the aspect's type.
 */
package brirerel.ethicallysourced.aasb.common.block.pipe;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.util.LazyOptional;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;

public class EssentiaPipeBlock extends PipeBlock<Essentia<?>> {

	/**
	 * Inclusive upper bound on WayAspect.value() for this pipe; with maxWay 5, a value of 5 passes
	 * and a value of 6 is returned whole.
	 */
	public final long maxWay;

	public EssentiaPipeBlock(BlockBehaviour.Properties props, int maxLength, long maxWay) {
		super(props, maxLength);
		this.maxWay = maxWay;
	}

	@Override
	public int acceptFrom(Essentia<?> stuff, Direction dir, Level level, BlockPos pos, boolean execute) {
		if(stuff.getAspect() instanceof WayAspect way && way.value() > maxWay) return stuff.getCount();
		else return super.acceptFrom(stuff, dir, level, pos, execute);
	}

	@SuppressWarnings({"unchecked"})
	public static int push(Essentia<?> stuff, Direction fromDir, Level level, BlockPos pushPos, boolean execute) {
		// With no block entity at pushPos nothing is taken, so the whole count is the leftover.
		BlockEntity te = level.m_7702_(pushPos);
		if(te != null) {
			// Held in an AtomicInteger so the ifPresent lambdas can write to it. It stays at the
			// full count when the capability is absent or the aspect is none of the three handled
			// kinds.
			AtomicInteger leftover = new AtomicInteger(stuff.getCount());

			IAspect<?> aspect = stuff.getAspect();
			if(aspect instanceof WayAspect) {
				// The unchecked casts below follow from the instanceof test on the aspect. Each
				// handler is queried on the fromDir side, and its return value becomes the
				// leftover.
				LazyOptional<Capabilities.IWayHandler> lazyHandler = te.getCapability(Capabilities.WAY_HANDLER, fromDir);
				if(lazyHandler.isPresent()) {
					Capabilities.IWayHandler cap = lazyHandler.resolve().get();
					leftover.set(cap.acceptFrom((Essentia<WayAspect>) stuff, fromDir, execute));
				}
			} else if(aspect instanceof ShapeAspect) {
				te.getCapability(Capabilities.SHAPE_HANDLER, fromDir).ifPresent(handler -> {
					Capabilities.IShapeHandler cap = handler;
					leftover.set(cap.acceptFrom((Essentia<ShapeAspect>) stuff, fromDir, execute));
				});
			} else if(aspect instanceof FormAspect) {
				te.getCapability(Capabilities.FORM_HANDLER, fromDir).ifPresent(handler -> {
					Capabilities.IFormHandler cap = handler;
					leftover.set(cap.acceptFrom((Essentia<FormAspect>) stuff, fromDir, execute));
				});
			}

			return leftover.get();
		} else return stuff.getCount();
	}

	public static Essentia<?> change(Essentia<?> oldStuff, int newCount) {
		Essentia<?> newStuff = oldStuff.clone();
		// The count is set on the result of clone(), not on oldStuff.
		newStuff.setCount(newCount);
		return newStuff;
	}

	public static int count(Essentia<?> stuff) {
		return stuff.getCount();
	}

	@Override
	public int tryPush(Essentia<?> stuff, Direction fromDir, Level level, BlockPos pushPos, boolean execute) {
		return push(stuff, fromDir, level, pushPos, execute);
	}

	@Override
	public Essentia<?> changeStuff(Essentia<?> oldStuff, int newCount) {
		return change(oldStuff, newCount);
	}

	@Override
	public int getStuffCount(Essentia<?> stuff) {
		return count(stuff);
	}

}
