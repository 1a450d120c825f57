package brirerel.ethicallysourced.aasb.api.misc;

/**
 * A deferred action without result.
 */
@FunctionalInterface
public interface Executor {
	Executor NOTHING = () -> {
	};

	void execute();
}
