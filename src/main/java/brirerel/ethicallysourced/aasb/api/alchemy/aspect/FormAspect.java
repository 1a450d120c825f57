package brirerel.ethicallysourced.aasb.api.alchemy.aspect;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.capability.Capabilities;
import brirerel.ethicallysourced.aasb.init.AlchInit;

/**
 * A form: an entry of the form registry, in a tree under materia. Forms are compared by identity and named by
 * their registry id.
 */
public class FormAspect implements IAspect<FormAspect> {
	public static final String TYPE = "Form";
	public static final String TK_ID = "Id";

	@Nullable
	private final Supplier<FormAspect> parent;
	private final int color;

	public FormAspect(@Nullable Supplier<FormAspect> parent, int color) {
		this.parent = parent;
		this.color = color;
	}

	/**
	 * The registered parent instance, or null for a root.
	 */
	@Nullable
	public FormAspect getParent() {
		return parent == null ? null : parent.get();
	}

	public FormAspect[] getChildren() {
		return AlchInit.getFormReg().getValues().stream().filter(f -> f.getParent() == this).toArray(FormAspect[]::new);
	}

	/**
	 * A quarter for every step between the two forms in the form tree, through their nearest common parent.
	 */
	public float violationTo(FormAspect other) {
		List<FormAspect> mine = lineage(this);
		List<FormAspect> theirs = lineage(other);
		for (int i = 0; i < mine.size(); i++) {
			int j = theirs.indexOf(mine.get(i));
			if (j >= 0) return (i + j) * 0.25f;
		}
		return (mine.size() + theirs.size()) * 0.25f;
	}

	private static List<FormAspect> lineage(FormAspect form) {
		List<FormAspect> line = new ArrayList<>();
		for (FormAspect f = form; f != null; f = f.getParent()) line.add(f);
		return line;
	}

	public ResourceLocation getId() {
		return AlchInit.getFormReg().getKey(this);
	}

	@Override
	public String toString() {
		return getId().toString();
	}

	/**
	 * From the id, so it stays the same from run to run.
	 */
	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String serializeString() {
		return TYPE + "." + this;
	}

	/**
	 * Takes "Form.<id>" or a bare id; an id without namespace is in aasb.
	 */
	@Nullable
	public static FormAspect deserialize(String text) {
		String id = IAspect.payload(text, TYPE);
		ResourceLocation rl = ResourceLocation.m_135820_(id.contains(":") ? id : AASB.MODID + ":" + id);
		return rl == null ? null : AlchInit.getForm(rl);
	}

	@Override
	public CompoundTag serializeNBT() {
		return IAspect.typedTag(TYPE, TK_ID, toString());
	}

	@Nullable
	public static FormAspect deserialize(CompoundTag tag) {
		return deserialize(tag.m_128461_(TK_ID));
	}

	@Override
	public void toBuffer(FriendlyByteBuf buf) {
		buf.m_130070_(toString());
	}

	@Override
	public FormAspect fromBuffer(FriendlyByteBuf buf) {
		return deserialize(buf.m_130277_());
	}

	@Override
	public Capability<Capabilities.IFormHandler> getCapability() {
		return Capabilities.FORM_HANDLER;
	}

	@Override
	public int getColor() {
		return color;
	}

	@Override
	public ResourceLocation symbolTexture() {
		return new ResourceLocation(getId().m_135827_(), "textures/symbol/aspect/form/" + getId().m_135815_() + ".png");
	}

	@Override
	public Component fLoc() {
		return Component.m_237115_("aspect." + getId().m_135827_() + ".form." + getId().m_135815_());
	}

	@Override
	public ResourceLocation location() {
		return getId();
	}
}
