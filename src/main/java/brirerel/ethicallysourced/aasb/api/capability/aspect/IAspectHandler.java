/*
 * Declares how an aspect's essentia is held: numbered chambers with capacities and contents, a
 * pipe flag, and acceptance of essentia from a given side.
 */
package brirerel.ethicallysourced.aasb.api.capability.aspect;

import net.minecraft.core.Direction;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;

/**
 * Handles essentia of some aspect.
 */
public interface IAspectHandler<A extends IAspect<A>> {
	int getChamberCount();

	int getChamberCapacity(int chamber);

	/**
	 * Contents are typed as any Essentia, not just aspect A.
	 */
	Essentia<?> getChamberContents(int chamber);

	boolean isPipe();

	boolean canAcceptFrom(Direction dir);

	int acceptFrom(Essentia<A> essentia, Direction dir, boolean simulate);
}
