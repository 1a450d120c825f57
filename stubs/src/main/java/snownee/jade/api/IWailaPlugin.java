// Stand-in for Jade: a mod's plugin; the stand-in (snownee.jade.impl.StandInJade) calls register, then registerClient.
package snownee.jade.api;

public interface IWailaPlugin {
	default void register(IWailaCommonRegistration registration) {
	}

	default void registerClient(IWailaClientRegistration registration) {
	}
}
