package brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;

/**
 * A store of essentia of one aspect at a time. insert returns what was not inserted; extract returns a copy and
 * changes the store only under EXECUTE.
 */
public interface IChamber<A extends IAspect<A>> {
	Essentia<A> getContents();

	int getCapacity();

	int spaceLeft();

	boolean isValid(A query);

	default boolean isValid(Essentia<A> query) {
		return !query.isEmpty() && isValid(query.getAspect());
	}

	boolean canFit(Essentia<A> query);

	int insert(Essentia<A> query, AspectAction action);

	Essentia<A> extract(Essentia<?> request, AspectAction action);

	Essentia<A> extract(int want, AspectAction action);

	boolean isEmpty();

	boolean clear();

	void forceClear();

	enum AspectAction {
		EXECUTE, SIMULATE;

		public boolean execute() {
			return this == EXECUTE;
		}
	}
}
