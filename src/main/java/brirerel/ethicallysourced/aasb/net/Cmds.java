/*
 * Command handlers run on the server against the command source: they read the executing player's
 * held stacks, query the alchemy mapping held by Phil (fingerprint, unmapped items, root items,
 * aspects of a stack, violation between two stacks) and report back as success feedback or failure
 * messages. heldItem throws NO_ITEM when no usable stack is found, so a command can resolve its
 * stack argument before calling queryAspects or queryFlow. The listing queries either print one
 * line per entry or, with give set, hand a stack of each to the player.
 */
package brirerel.ethicallysourced.aasb.net;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import brirerel.ethicallysourced.aasb.api.alchemy.AlchData;
import brirerel.ethicallysourced.aasb.api.alchemy.ItemData;
import brirerel.ethicallysourced.aasb.api.alchemy.Phil;
import brirerel.ethicallysourced.aasb.data.LangData;

/**
 * Command implementations. All executed server-side
 */
public class Cmds {
    /**
     * Thrown by both heldItem overloads; the literal text is the whole message shown to the
     * player.
     */
    private static final SimpleCommandExceptionType NO_ITEM = new SimpleCommandExceptionType(new LiteralMessage("NO_ITEM"));

    /**
     * Sends the translated "NYI" text as a failure and returns 0, the result used here for a
     * command that did nothing.
     */
    public static int placeholder(CommandContext<CommandSourceStack> ctx) {
        ctx.getSource().m_81352_(LangData.tc("NYI"));
        return 0;
    }

    /**
     * Reads the off-hand when off is true and the main hand otherwise, with no fallback between
     * them.
     */
    public static ItemStack heldItem(CommandContext<CommandSourceStack> ctx, boolean off) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack stack = off ? player.m_21206_() : player.m_21205_();
        if (stack.m_41619_()) {
            throw NO_ITEM.create();
        }
        return stack;
    }

    /**
     * Tries the main hand first and falls back to the off-hand only when it is empty. For example,
     * an empty main hand with a stack in the off-hand returns the off-hand stack; only two empty
     * hands throw.
     */
    public static ItemStack heldItem(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) {
            stack = player.m_21206_();
        }
        if (stack.m_41619_()) {
            throw NO_ITEM.create();
        }
        return stack;
    }

    public static int fingerprint(CommandContext<CommandSourceStack> ctx) {
        ctx.getSource().m_288197_(() -> LangData.tc(Phil.getFingerprint()), true);
        return 1;
    }

    /**
     * Copies every registered item and removes each item Phil reports as mapped; what remains is
     * unmapped. Only the copy is changed, and the method returns 0 in every case.
     */
    public static int queryUnmapped(CommandContext<CommandSourceStack> ctx, boolean give) throws CommandSyntaxException {
        List<Item> allItems = new ArrayList<>(ForgeRegistries.ITEMS.getValues());
        for (ItemData dat : Phil.getMapped()) {
            allItems.remove(dat.getItem());
        }
        boolean gave = false;
        for (Item item : allItems) {
            if (give) {
                ctx.getSource().m_81375_().m_19983_(new ItemStack(item));
                gave = true;
                continue;
            }
            ctx.getSource().m_243053_(Component.m_237113_(item.toString()));
        }
        // gave is true only when give was set and at least one item remained, so an empty result
        // under give reports NONE_TO_GIVE, while an empty listing sends nothing.
        if (gave) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("GIVEN"), true);
        } else if (give) {
            ctx.getSource().m_81352_(Component.m_237113_("NONE_TO_GIVE"));
        }
        return 0;
    }

    public static int queryRoots(CommandContext<CommandSourceStack> ctx, boolean onlyUnmapped, boolean give) throws CommandSyntaxException {
        List<ItemData> roots = Phil.getRoots(onlyUnmapped);
        boolean gave = false;
        for (ItemData dat : roots) {
            if (give) {
                ctx.getSource().m_81375_().m_19983_(dat.createStack());
                gave = true;
                continue;
            }
            ctx.getSource().m_243053_(Component.m_237113_(dat.toString()));
        }
        if (gave) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("GIVEN"), true);
        } else if (give) {
            ctx.getSource().m_81352_(Component.m_237113_("NONE_TO_GIVE"));
        }
        return 0;
    }

    public static int queryAspects(CommandContext<CommandSourceStack> ctx, ItemStack stack) {
        AlchData aspects = Phil.getAspects(stack);
        // AlchData.UNMAPPED marks a stack without aspects; that case fails with NO_ASPECTS and
        // returns 0, and anything else is shown and returns 1.
        if (aspects.equals(AlchData.UNMAPPED)) {
            ctx.getSource().m_81352_(Component.m_237113_("NO_ASPECTS"));
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_(aspects.toString()), true);
        return 1;
    }

    public static int queryFlow(CommandContext<CommandSourceStack> ctx, ItemStack from, ItemStack to) {
        float vio = Phil.violation(from, to);
        // The float becomes text by string concatenation, so 0.5 is shown as "0.5", and then goes
        // through LangData.tc.
        ctx.getSource().m_288197_(() -> LangData.tc(vio + ""), true);
        return 1;
    }

    private static int setAspects(CommandContext<CommandSourceStack> ctx, ItemStack assignTo, AlchData customDat, boolean useNBT) {
        return placeholder(ctx);
    }

}
