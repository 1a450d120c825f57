/*
 * Loads and saves item-to-aspect mappings under a fingerprint-named config folder, as either a
 * commented text file or a compact binary cache. readFile looks at the first line for a marker and
 * hands the file to readText or readBinary. writeFile writes the text format, grouped by mod,
 * while writeCache writes the binary form that readBinary parses. Binary strings are two-byte
 * big-endian chars ended by a zero char, so writeBinString and readBinString must stay in step.
 * The same holds for the form table and the packed shape, form and complexity int, which
 * writeCache and readBinary must lay out alike.
 */
package brirerel.ethicallysourced.aasb.api.alchemy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ComplexityAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.mapping.MappedItem;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.util.Logger;

public class AspectFile {
    private static final String CONFIG_ROOT = "./config/aasb/mappings/";
    /**
     * Both markers end in a newline so readFile can match them as a whole first line; the binary
     * one is stored as two-byte chars like every binary string.
     */
    private static final String BIN_MARKER = "#!BINARY!#\n";
    private static final String TEXT_MARKER = "#!TEXT!#\n";

    /**
     * Written right after the text marker; every line starts with "#", so readText skips it on
     * load.
     */
    private static final String TEXT_HEADER = """
                    # This is an As Above, So Below Mappings file.
                    # Each item must be assigned a way, shape, form and complexity.
                    # Items can optionally have NBT attached to them
                    # Entries are of the following format:
                    # modname:item_name{NBT},way,shape,form,complexity
                    # minecraft:dirt,1,earth,terrain,simple
                    # aasb:example_ingot{Lustre:7},1024,fire,ferrum,simple
                    """;

    /**
     * Builds CONFIG_ROOT, the fingerprint folder, the resolver fingerprint folder when asked, then
     * the name, and creates the parent folders so callers can open the file for writing at once.
     */
    @NotNull
    private static Path getPath(String name, boolean resolverAware) {
        String pathBuilder = CONFIG_ROOT + Phil.getFingerprint() + "/";
        if (resolverAware) pathBuilder += Phil.getResolverFingerprint() + "/";
        pathBuilder += name;
        Path path = Path.of(pathBuilder);
        path.getParent().toFile().mkdirs();
        return path;
    }

    /**
     * Reads two bytes at a time and decodes them as one big-endian char, the order writeBinString
     * writes; it stops at a zero char or when no bytes are left, and the terminator is not added
     * to the result.
     */
    @NotNull
    private static String readBinString(BufferedInputStream handle) throws IOException {
        StringBuilder buf = new StringBuilder();
        ByteBuffer in = ByteBuffer.allocate(2);
        char c;

        while (handle.read(in.array()) > 0) {
            if ((c = in.getChar()) == '\0') break;
            buf.append(c);
            // clear resets the buffer position so the next getChar reads from index 0 again.
            in.clear();
        }

        return buf.toString();
    }

    /**
     * Each char becomes two bytes, so 'A' (0x0041) is written as 0x00 0x41, and an n-char string
     * takes 2n+2 bytes with the terminator.
     */
    private static void writeBinString(String s, BufferedOutputStream handle) throws IOException {
        for (char c : s.toCharArray()) {
            // High byte first, then low byte
            handle.write((c & 0xFF00) >>> 8);
            handle.write(c & 0xFF);
        }
        handle.write(0); // A null char, the string terminator
        handle.write(0);
    }

    /**
     * Returns an empty list when the file cannot be opened (this is logged), is empty, or starts
     * with neither marker.
     */
    public static List<MappedItem> readFile(String name, boolean resolverAware) {
        Path path = getPath(name, resolverAware);
        // Read as single bytes: a binary file is no valid UTF-8, and mapping lines are ASCII.
        try (BufferedReader handle = Files.newBufferedReader(path, StandardCharsets.ISO_8859_1)) {
            String header = handle.readLine();
            // An empty file has no first line, so it matches neither marker.
            if (header == null) return List.of();

            // The binary marker is written in two-byte chars, so its zero bytes are dropped before comparing.
            if (header.replace("\0", "").equals(BIN_MARKER.trim())) {
                // Opens a fresh stream so binary parsing starts at byte 0, not where the reader
                // stopped, and closes it once read.
                try (BufferedInputStream bin = new BufferedInputStream(Files.newInputStream(path))) {
                    return readBinary(bin);
                }
            } else if (header.equals(TEXT_MARKER.trim())) {
                return readText(handle);
            }
        } catch (IOException e) {
            Logger.error("AspectFile.readFile", "IOError", "Cannot open the mappings file at " + path.toString());
        }

        return List.of();
    }

    /**
     * Expects the marker string, then the comma-joined form table, then records of item string,
     * eight-byte way and four-byte packed aspects until the stream ends.
     */
    private static List<MappedItem> readBinary(BufferedInputStream handle) throws IOException {
        List<MappedItem> items = new ArrayList<>();
        readBinString(handle); // the marker
        String[] formTable = readBinString(handle).split(",");
        handle.mark(8);

        // read() takes one byte only to test for the end of the stream, and reset puts it back so
        // the next item string starts intact; the mark is set again after each record.
        while (handle.read() != -1) {
            handle.reset();
            // Only the text before any "{" is looked up, so each item is rebuilt without NBT.
            String[] item = readBinString(handle).split("\\{");
            ItemData i = ItemData.fromItem(ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(item[0])));

            ByteBuffer buf = ByteBuffer.allocate(8);
            handle.read(buf.array());
            long way = buf.getLong();

            buf = ByteBuffer.allocate(4);
            handle.read(buf.array());
            int dat = buf.getInt();
            // The top byte holds the shape ordinal written by writeCache, the next two the form index
            // (from 1; 0 is none), the low byte the complexity ordinal; 0xFF is no shape or complexity.
            int shapeIdx = (dat & 0xFF000000) >>> 24, formIdx = (dat & 0x00FFFF00) >>> 8, complexityIdx = dat & 0x000000FF;
            ShapeAspect shape = shapeIdx == 0xFF ? null : ShapeAspect.values()[shapeIdx];
            // For dat 0x02000301 this gives shape ordinal 2, form index 3 read from formTable[2],
            // and complexity ordinal 1.
            FormAspect form = formIdx == 0 ? null : AlchInit.getForm(ResourceLocation.m_135820_(formTable[formIdx - 1]));
            ComplexityAspect complexity = complexityIdx == 0xFF ? null : ComplexityAspect.values()[complexityIdx];

            items.add(new MappedItem(i, new AlchData(way, shape, form, complexity)));
            handle.mark(8);
        }

        return items;
    }

    /**
     * Skips lines starting with "#", which covers the header and the mod headings, and drops any
     * line that does not split into exactly five comma fields; each remaining field goes to its
     * aspect's deserialize, and as in readBinary only the item id before "{" is looked up.
     */
    private static List<MappedItem> readText(BufferedReader handle) {
        return handle
                .lines()
                .filter(l -> !l.startsWith("#"))
                .map(l -> l.split(","))
                .filter(l -> l.length == 5)
                .map(s -> {
                    String[] item = s[0].split("\\{");
                    ItemData i = ItemData.fromItem(ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(item[0])));
                    AlchData a = new AlchData(
                            WayAspect.deserialize(s[1]),
                            ShapeAspect.deserialize(s[2]),
                            FormAspect.deserialize(s[3]),
                            ComplexityAspect.deserialize(s[4])
                    );
                    return new MappedItem(i, a);
                }
                ).toList();
    }

    /**
     * Replaces the file with the text marker, the header and one line per item.
     */
    public static void writeFile(List<MappedItem> items, String name, boolean resolverAware) {
        Path path = getPath(name, resolverAware);
        try (BufferedWriter handle = Files.newBufferedWriter(path)) {
            handle.write(TEXT_MARKER);
            handle.write(TEXT_HEADER);
            // The holder lets the lambda below change the last seen mod; it starts null, so the
            // first item always writes a heading.
            AtomicReference<String> current_mod = new AtomicReference<>();

            // Stream sorting is stable, so the second sort by namespace keeps the first sort's
            // order within each mod: minecraft:stone and aasb:ingot come out as aasb:ingot then
            // minecraft:stone, with each mod's items in string order.
            items
                    .stream()
                    .sorted(Comparator.comparing(i -> i.getItem().toString()))
                    .sorted(Comparator.comparing(i -> i.getItem().getResourceLocation().m_135827_()))
                    .forEachOrdered(i -> {
                        String mod = i.getItem().getResourceLocation().m_135827_();

                        // A failed write or a null is logged for that item alone, and the stream
                        // goes on with the next one.
                        try {
                            // Items arrive grouped by namespace, so each mod gets one heading
                            // line.
                            if (!mod.equals(current_mod.get())) {
                                current_mod.set(mod);
                                String fullName = ModList
                                        .get()
                                        .getModContainerById(mod)
                                        .get()
                                        .getModInfo()
                                        .getDisplayName();
                                handle.write("# --- " + fullName + " --- ");
                                handle.newLine();
                            }
                            handle.write(i.toString() + "\n");

                        } catch (IOException e) {
                            Logger.error("AspectFile.writeFile", "IOError", "Cannot write to mappings file at " + path.toString());
                        } catch (NullPointerException e) {
                            Logger.error("AspectFile.writeFile", "NullPointerException", "Tried to write `null` to disk.");
                        }
                    });
        } catch (IOException e) {
            Logger.error("AspectFile.writeFile", "IOError", "Cannot open mappings file at " + path.toString());
        }
    }

    /**
     * The file name joins the hash codes of the roots and custom lists, such as 12-34, under the
     * resolver folder, so other inputs lead to another cache file.
     */
    public static void writeCache(List<MappedItem> items, List<MappedItem> roots, List<MappedItem> custom) {
        Path path = getPath(roots.hashCode() + "-" + custom.hashCode(), true);
        try (BufferedOutputStream handle = new BufferedOutputStream(Files.newOutputStream(path))) {
            writeBinString(BIN_MARKER, handle);

            HashMap<FormAspect, Short> table = new HashMap<>();
            // Form indexes start at 1 so that 0 can stand for a null form. The table is one string,
            // "id,id,...,", as readBinary reads it.
            short ctr = 1;
            StringBuilder forms = new StringBuilder();
            // Every registered form gets the next index in registry iteration order, so a stored
            // index only has meaning together with the table written in the same file.
            for (FormAspect form : AlchInit.getFormReg().getValues()) {
                forms.append(form.toString()).append(",");
                table.put(form, ctr);
                ctr++;
            }
            writeBinString(forms.toString(), handle);

            for (MappedItem item : items) {
                writeBinString(item.getItem().toString(), handle);
                AlchData alch = item.getAlch();

                ByteBuffer buffer = ByteBuffer.allocate(8);
                // A null way is stored as 0.
                buffer.putLong(alch.way() == null ? 0 : alch.way().value()); // 8 bytes
                handle.write(buffer.array());

                buffer = ByteBuffer.allocate(4);
                // 0xFF marks a null shape or complexity, so these ordinals must stay below 255 to
                // fit the byte and be told apart; shape 2, form index 3 and complexity 1 pack as
                // bytes 02 00 03 01, the int 0x02000301.
                buffer.put((byte) ((alch.shape() == null ? 0xFF : alch.shape().ordinal()) & 0xFF)); // 1 byte
                buffer.putShort(alch.form() == null ? 0 : table.get(alch.form())); // 2 bytes
                buffer.put((byte) ((alch.complexity() == null ? 0xFF : alch.complexity().ordinal()) & 0xFF)); // 1 byte
                handle.write(buffer.array());
            }
        } catch (IOException e) {
            Logger.error("AspectFile.writeFile", "IOError", "Cannot open mappings file at " + path.toString());
        }
    }
}
