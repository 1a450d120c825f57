// Stand-in for JEI: where plugins register screen handlers; the mod registers none.
package mezz.jei.api.registration;

public interface IGuiHandlerRegistration {
}
