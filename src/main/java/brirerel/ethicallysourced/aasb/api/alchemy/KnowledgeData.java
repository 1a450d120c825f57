/*
 * Holds the set of item IDs one knowledge record contains, numbered by kid, and the UUIDs of
 * players listening to it. The IDs are saved and loaded as a text file with one base-36 ID per
 * line. Every knows and learn overload reduces its argument to the long from ItemData.getID, so a
 * plain item and a stack of it with NBT count as different entries. read rebuilds the kid from the
 * end of the file path instead of the file contents.
 */
package brirerel.ethicallysourced.aasb.api.alchemy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

import brirerel.ethicallysourced.aasb.util.Logger;
import brirerel.ethicallysourced.aasb.util.MathUtil;
import brirerel.ethicallysourced.aasb.util.StringUtil;

public class KnowledgeData extends HashSet<Long> {
    private final Set<UUID> listeners = new HashSet<>();
    /**
     * kid is never written into the file; read takes it from the path.
     */
    public final int kid;

    public KnowledgeData(int kid) {
        this.kid = kid;
    }

    public boolean knows(long id) {
        return this.contains(id);
    }

    public boolean knows(ItemData item) {
        return knows(item.getID());
    }

    public boolean knows(ItemLike item) {
        return knows(ItemData.fromItem(item));
    }

    public boolean knows(RegistryObject<? extends Item> item) {
        return knows(item.get());
    }

    public boolean knows(ItemStack item) {
        return knows(ItemData.fromStack(item));
    }

    /**
     * Returns true only when the ID was not known before, as HashSet.add reports.
     */
    public boolean learn(long id) {
        return this.add(id);
    }

    public boolean learn(ItemData item) {
        return learn(item.getID());
    }

    public boolean learn(ItemLike item) {
        return learn(ItemData.fromItem(item));
    }

    public boolean learn(RegistryObject<? extends Item> item) {
        return learn(item.get());
    }

    public boolean learn(ItemStack item) {
        return learn(ItemData.fromStack(item));
    }

    /**
     * Listeners are kept by UUID, so adding the same player twice leaves one entry.
     */
    public void listen(UUID player) {
        listeners.add(player);
    }

    public void listen(Player player) {
        listen(player.m_20148_());
    }

    public void unlisten(UUID player) {
        listeners.remove(player);
    }

    public void unlisten(Player player) {
        unlisten(player.m_20148_());
    }

    /**
     * Returns a new array, so callers can change it without touching the listener set.
     */
    public UUID[] getListeners() {
        return listeners.toArray(new UUID[0]);
    }

    /**
     * An empty set writes nothing and returns true, leaving any file already at the path as it is.
     */
    public boolean write(Path path) {
        if (size() == 0) {
            return true;
        }
        try (BufferedWriter writer = Files.newBufferedWriter(path)) {
            for (long known : this) {
                // read parses each of these lines back as an unsigned base-36 long.
                writer.write(MathUtil.toPadded36String(known));
                writer.newLine();
            }
            writer.close();
            return true;
        } catch (IOException e) {
            Logger.warn("KnowledgeData.write()", "CannotWriteKnowledge", e.getLocalizedMessage());
            return false;
        }
    }

    @Nullable
    public static KnowledgeData read(Path path) {
        File file = path.toFile();
        if (file.exists()) {
            try (BufferedReader reader = Files.newBufferedReader(path)) {
                // The six-character tail from StringUtil.tail is parsed as unsigned base 36, so a
                // tail of 00002s gives kid 100.
                int kid = Integer.parseUnsignedInt(StringUtil.tail(path.toString(), 6), 36);
                KnowledgeData ret = new KnowledgeData(kid);
                reader.lines().forEach((str) -> {
                    try {
                        // A bad line is logged and skipped, so one corrupt entry does not lose the
                        // rest.
                        ret.add(Long.parseUnsignedLong(str, 36));
                    } catch (NumberFormatException e) {
                        Logger.warn("KnowledgeData.read()", "MalformedKnowledge", e.getLocalizedMessage());
                    }

                });
                // A file with no valid IDs yields null, the same result as a missing or unreadable
                // file.
                return ret.isEmpty() ? null : ret;
            } catch (IOException e) {
                Logger.warn("KnowledgeData.read()", "UnreadableKnowledge", e.getLocalizedMessage());
                return null;
            }
        } else {
            return null;
        }
    }
}
