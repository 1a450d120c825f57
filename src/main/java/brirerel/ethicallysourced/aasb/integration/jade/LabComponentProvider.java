/*
 * Builds the Jade tooltip for lab blocks in two stages that share one NBT compound. On the server,
 * appendServerData reads the lab block entity and writes keys for work, fuel, focus and chamber
 * contents, each only for labs whose type supports it. On the client, appendTooltip checks those
 * same keys and turns each present one into text, a progress bar, item icons or AspectElement
 * icons. The key strings must match exactly on both sides, because a missing key simply hides that
 * section.
 */
package brirerel.ethicallysourced.aasb.integration.jade;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElementHelper;
import snownee.jade.impl.ui.ProgressStyle;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;
import brirerel.ethicallysourced.aasb.common.block.lab.FuelledLabTE;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveChambers;
import brirerel.ethicallysourced.aasb.common.block.lab.IHaveFoci;
import brirerel.ethicallysourced.aasb.common.block.lab.LabTE;

/**
 * A single-constant enum is the one provider instance used by both registrations, so the client
 * and server halves report the same UID.
 */
public enum LabComponentProvider
        implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
    INSTANCE;

    /**
     * Prefix for translation keys. Each tooltip line appends its own suffix to it.
     */
    private static String LANG_PREFIX = "toolTip.aasb.jade.";

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig cfg) {
        IElementHelper elements = tooltip.getElementHelper();
        CompoundTag data = accessor.getServerData();
        if (data.m_128441_("Work")) {
            tooltip.add(Component.m_237115_(LANG_PREFIX + "lab_work"));
            // Progress is the plain ratio of the two ints. For example, Work 30 and MaxWork 120
            // give 0.25. It is appended to the same line as the work label.
            tooltip.append(elements.progress(((float) data.m_128451_("Work") / (float) data.m_128451_(
                    "MaxWork")), null, new ProgressStyle(), BoxStyle.DEFAULT, false));
        }

        if (data.m_128441_("Fuel")) {
            tooltip.add(Component.m_237110_(LANG_PREFIX + "lab_fuel", data.m_128454_("Fuel")));
            // FuelItem is only sent for labs that allow solid fuel, so other fuelled labs show the
            // fuel amount without an item.
            if (data.m_128441_("FuelItem")) {
                tooltip.add(elements.item(ItemStack.m_41712_(data.m_128469_("FuelItem"))));
            }
        }

        if (data.m_128441_("FocusItem")) {
            tooltip.add(Component.m_237115_(LANG_PREFIX + "lab_focus"));
            tooltip.append(elements.item(ItemStack.m_41712_(data.m_128469_("FocusItem"))));
            // The server leaves out focus aspects that are null. The missing entry reads back as
            // an empty compound here, and equality with a fresh empty compound skips it.
            if (!data.m_128469_("FocusWay").equals(new CompoundTag())) {
                tooltip.append(new AspectElement<>(WayAspect.deserialize(data.m_128469_("FocusWay"))));
            }
            if (!data.m_128469_("FocusShape").equals(new CompoundTag())) {
                tooltip.append(new AspectElement<>(ShapeAspect.deserialize(data.m_128469_("FocusShape"))));
            }
            if (!data.m_128469_("FocusForm").equals(new CompoundTag())) {
                tooltip.append(new AspectElement<>(FormAspect.deserialize(data.m_128469_("FocusForm"))));
            }
        }

        // These are raw element lists because they collect ways, shapes and forms together. Within
        // each list, elements come in way, shape, form order.
        ArrayList<AspectElement> inputs = new ArrayList<>();
        ArrayList<AspectElement> outputs = new ArrayList<>();

        if (data.m_128441_("WayInputs")) {
            inputs.addAll(getAspectElements(data, "WayInputs", WayAspect::deserialize));
        }
        if (data.m_128441_("ShapeInputs")) {
            inputs.addAll(getAspectElements(data, "ShapeInputs", ShapeAspect::deserialize));
        }
        if (data.m_128441_("FormInputs")) {
            inputs.addAll(getAspectElements(data, "FormInputs", FormAspect::deserialize));
        }
        if (data.m_128441_("WayOutputs")) {
            outputs.addAll(getAspectElements(data, "WayOutputs", WayAspect::deserialize));
        }
        if (data.m_128441_("ShapeOutputs")) {
            outputs.addAll(getAspectElements(data, "ShapeOutputs", ShapeAspect::deserialize));
        }
        if (data.m_128441_("FormOutputs")) {
            outputs.addAll(getAspectElements(data, "FormOutputs", FormAspect::deserialize));
        }

        // The header is only added when at least one chamber held an aspect. A key that is present
        // but holds an empty list adds no header.
        if (!inputs.isEmpty()) {
            tooltip.add(Component.m_237115_(LANG_PREFIX + "lab_inputs"));
            inputs.forEach(tooltip::append);
        }

        if (!outputs.isEmpty()) {
            tooltip.add(Component.m_237115_(LANG_PREFIX + "lab_outputs"));
            outputs.forEach(tooltip::append);
        }
    }

    /**
     * Reads the list stored under key, deserializes each entry with the given aspect-specific
     * function, and wraps each result in an element. The returned list is unmodifiable, and the
     * caller only copies it into its own lists.
     */
    @NotNull
    private static <T extends IAspect<T>> List<AspectElement<T>> getAspectElements(CompoundTag data, String key, Function<CompoundTag, T> deserialize) {
        return data.m_128437_(key, 10).stream().map(e -> deserialize.apply((CompoundTag) e)).map(AspectElement<T>::new).toList();
    }

    @Override
    public ResourceLocation getUid() {
        // Shared identifier for both the component and the server data provider.
        return AASB.rl("lab_block");
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        // The cast relies on the plugin registering this data hook only for LabTE entities.
        LabTE lab = (LabTE) accessor.getBlockEntity();
        // Work and MaxWork are written for every lab, so the work bar always appears.
        data.m_128405_("MaxWork", lab.maxWork);
        data.m_128405_("Work", lab.getWork());

        if (lab instanceof FuelledLabTE fuelled) {
            data.m_128356_("Fuel", fuelled.getFuel());
            if (fuelled.allowsSolidFuel()) {
                ItemStack fuel = fuelled.getFuelBuffer();
                data.m_128365_("FuelItem", fuel.serializeNBT());
            }
        }

        if (lab instanceof IHaveFoci<?> foci) {
            // The focus item comes from slot 0 of the focus handler. It is written
            // unconditionally, so a foci lab always shows the focus line.
            ItemStack focusItem = foci.getFocusSlot().getStackInSlot(0);
            WayAspect focusWay = foci.getFocusWay();
            ShapeAspect focusShape = foci.getFocusShape();
            FormAspect focusForm = foci.getFocusForm();

            data.m_128365_("FocusItem", focusItem.serializeNBT());
            // Null aspects are skipped rather than written, and the client treats them as absent.
            if (focusWay != null) {
                data.m_128365_("FocusWay", focusWay.serializeNBT());
            }
            if (focusShape != null) {
                data.m_128365_("FocusShape", focusShape.serializeNBT());
            }
            if (focusForm != null) {
                data.m_128365_("FocusForm", focusForm.serializeNBT());
            }
        }

        if (lab instanceof IHaveChambers chambers) {
            // Each of the six chamber groups follows the same pattern. The list key is written
            // only when the group has chambers, and chambers with no aspect are left out. For
            // example, two way input chambers with one empty yield a one-element WayInputs list.
            if (!chambers.wayInputs().isEmpty()) {
                ListTag ways = new ListTag();
                for (AspectChamber<WayAspect> chamber : chambers.wayInputs()) {
                    if (chamber.getContents().getAspect() != null) {
                        ways.add(chamber.getContents().getAspect().serializeNBT());
                    }
                }
                data.m_128365_("WayInputs", ways);
            }

            // Outputs go under their own keys so the client can list them under a separate header
            // from inputs.
            if (!chambers.wayOutputs().isEmpty()) {
                ListTag ways = new ListTag();
                for (AspectChamber<WayAspect> chamber : chambers.wayOutputs()) {
                    if (chamber.getContents().getAspect() != null) {
                        ways.add(chamber.getContents().getAspect().serializeNBT());
                    }
                }
                data.m_128365_("WayOutputs", ways);
            }

            if (!chambers.shapeInputs().isEmpty()) {
                ListTag shapes = new ListTag();
                for (AspectChamber<ShapeAspect> chamber : chambers.shapeInputs()) {
                    if (chamber.getContents().getAspect() != null) {
                        shapes.add(chamber.getContents().getAspect().serializeNBT());
                    }
                }
                data.m_128365_("ShapeInputs", shapes);
            }

            if (!chambers.shapeOutputs().isEmpty()) {
                ListTag shapes = new ListTag();
                for (AspectChamber<ShapeAspect> chamber : chambers.shapeOutputs()) {
                    if (chamber.getContents().getAspect() != null) {
                        shapes.add(chamber.getContents().getAspect().serializeNBT());
                    }
                }
                data.m_128365_("ShapeOutputs", shapes);
            }

            if (!chambers.formInputs().isEmpty()) {
                ListTag forms = new ListTag();
                for (AspectChamber<FormAspect> chamber : chambers.formInputs()) {
                    if (chamber.getContents().getAspect() != null) {
                        forms.add(chamber.getContents().getAspect().serializeNBT());
                    }
                }
                data.m_128365_("FormInputs", forms);
            }

            if (!chambers.formOutputs().isEmpty()) {
                ListTag forms = new ListTag();
                for (AspectChamber<FormAspect> chamber : chambers.formOutputs()) {
                    if (chamber.getContents().getAspect() != null) {
                        forms.add(chamber.getContents().getAspect().serializeNBT());
                    }
                }
                data.m_128365_("FormOutputs", forms);
            }
        }
    }
}
