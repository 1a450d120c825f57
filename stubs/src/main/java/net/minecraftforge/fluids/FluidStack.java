// Stand-in for Forge: an amount of one fluid, with an optional tag.
package net.minecraftforge.fluids;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidStack {
	public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);

	private final Fluid fluid;
	private int amount;
	@Nullable
	private CompoundTag tag;

	public FluidStack(Fluid fluid, int amount) {
		// Takes a null fluid without complaint; Forge's constructor throws NullPointerException
		// for one.
		this.fluid = fluid;
		this.amount = amount;
	}

	public FluidStack(Fluid fluid, int amount, @Nullable CompoundTag tag) {
		this(fluid, amount);
		this.tag = tag == null ? null : tag.m_6426_();
	}

	public FluidStack(FluidStack stack, int amount) {
		this(stack.fluid, amount, stack.tag);
	}

	public Fluid getFluid() {
		return isEmpty() ? Fluids.f_76191_ : fluid;
	}

	public boolean isEmpty() {
		return fluid == Fluids.f_76191_ || amount <= 0;
	}

	public int getAmount() {
		return isEmpty() ? 0 : amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void grow(int amount) {
		this.amount += amount;
	}

	public void shrink(int amount) {
		this.amount -= amount;
	}

	public boolean hasTag() {
		return tag != null;
	}

	@Nullable
	public CompoundTag getTag() {
		return tag;
	}

	public void setTag(@Nullable CompoundTag tag) {
		this.tag = tag;
	}

	public FluidStack copy() {
		return new FluidStack(fluid, amount, tag);
	}

	/** Same fluid and tag; the amount is not compared. */
	public boolean isFluidEqual(FluidStack other) {
		return getFluid() == other.getFluid() && Objects.equals(tag, other.tag);
	}

	public Component getDisplayName() {
		return getFluid().getFluidType().getDescription(this);
	}

	public CompoundTag writeToNBT(CompoundTag nbt) {
		nbt.m_128359_("FluidName", ForgeRegistries.FLUIDS.getKey(getFluid()).toString());
		nbt.m_128405_("Amount", getAmount());
		if (tag != null) nbt.m_128365_("Tag", tag);
		return nbt;
	}

	public static FluidStack loadFluidStackFromNBT(CompoundTag nbt) {
		// A null nbt throws here, where Forge returns EMPTY.
		Fluid fluid = ForgeRegistries.FLUIDS.getValue(new ResourceLocation(nbt.m_128461_("FluidName").isEmpty() ? "empty" : nbt.m_128461_("FluidName")));
		if (fluid == null || fluid == Fluids.f_76191_) return EMPTY;
		return new FluidStack(fluid, nbt.m_128451_("Amount"), nbt.m_128425_("Tag", 10) ? nbt.m_128469_("Tag") : null);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FluidStack other && isFluidEqual(other);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getFluid(), tag);
	}

	@Override
	public String toString() {
		return getAmount() + " " + ForgeRegistries.FLUIDS.getKey(getFluid());
	}
}
