// Stand-in for JEI: the loader's fluid helper passed to registerFluidSubtypes.
package mezz.jei.api.helpers;

public interface IPlatformFluidHelper<T> {
}
