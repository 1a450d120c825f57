// Stand-in for JEI: the running JEI, handed to plugins once registration is done.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
}
