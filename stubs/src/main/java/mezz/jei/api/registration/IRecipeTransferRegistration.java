// Stand-in for JEI: where plugins register recipe transfer handlers; the mod registers none.
package mezz.jei.api.registration;

public interface IRecipeTransferRegistration {
}
