// Stand-in for JEI: the helpers handed to plugins during registration.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
	IGuiHelper getGuiHelper();
}
