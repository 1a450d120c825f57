// Stand-in for JEI: where plugins register item and fluid subtypes; the mod registers none.
package mezz.jei.api.registration;

public interface ISubtypeRegistration {
}
