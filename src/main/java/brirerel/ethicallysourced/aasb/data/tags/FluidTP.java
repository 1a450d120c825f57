/*
 * Generates fluid tag data for the aasb namespace. The constructor passes the pack output,
 * registry lookup and file helper to FluidTagsProvider, and the overridden method fills two tag
 * keys built by c. The keys are static, so they exist before any provider instance fills them.
 */
package brirerel.ethicallysourced.aasb.data.tags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.FluidTagsProvider;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.init.object.BlockInit;

public class FluidTP extends FluidTagsProvider {

    public FluidTP(PackOutput out, CompletableFuture<HolderLookup.Provider> lp, ExistingFileHelper help) {
        // The mod id is a literal here and again in the name method, so renaming the namespace
        // means changing both.
        super(out, lp, "aasb", help);
    }

    public static final TagKey<Fluid> FLASK_SCOOPS = c("flask_scoops");
    public static final TagKey<Fluid> VOLATILE = c("requires_aetherpipe");

    @Override
    protected void m_6577_(HolderLookup.Provider prov) {

        this.m_206424_(FLASK_SCOOPS)
                .m_255245_(Fluids.f_76193_);

        // This key's tag name differs from its field name. Its four entries are two vanilla fluids
        // and the BlockInit alkahest pair, and the pair is resolved through get() when generation
        // runs, so those objects must already be registered.
        this.m_206424_(VOLATILE)
                .m_255179_(
                        Fluids.f_76195_,
                        Fluids.f_76194_,
                        BlockInit.FL_ALKAHEST.get(),
                        BlockInit.FL_ALKAHEST_FLOW.get()
                );

    }

    @NotNull
    private static TagKey<Fluid> c(String name) {
        // Builds the key in the fluid registry from the id that AASB.rl returns, so tag ids take
        // whatever namespace that helper applies.
        return TagKey.m_203882_(Registries.f_256808_, AASB.rl(name));
    }

    @Override
    public @NotNull String m_6055_() {
        // Upper-casing the literal yields "AASB | Fluid Tags", the label for this provider.
        return "aasb".toUpperCase()+" | Fluid Tags";
    }
}
