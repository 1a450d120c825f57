/*
 * Defines the particle type whose options carry a box particle's lifetime, size, x-ray flag,
 * packed colour and gradient flag. The options cross the network through m_7711_ and the
 * DESERIALIZER's m_6507_, and through CODEC as named fields, while parsing them from a command is
 * refused. m_6012_ ties each Data back to the FxInit.PTC_BOX entry.
 */
package brirerel.ethicallysourced.aasb.client.particle.type;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.init.FxInit;

public class BoxParticleType extends ParticleType<BoxParticleType.Data> {

    /**
     * overrideLimiter is handed to the base type together with the buffer deserializer.
     */
    public BoxParticleType(boolean overrideLimiter) {
        super(overrideLimiter, Data.DESERIALIZER);
    }

    @Override
    public @NotNull Codec<BoxParticleType.Data> m_7652_() {
        return Data.CODEC;
    }

    public static record Data(int lifetime, float size, boolean xray, int color, boolean gradient) implements ParticleOptions {

        public static final Deserializer<BoxParticleType.Data> DESERIALIZER = new Deserializer<>() {

            @Override
            public Data m_5739_(ParticleType<Data> type, StringReader command) throws CommandSyntaxException {
                // Always throws, so these options cannot be given in a command string.
                throw new SimpleCommandExceptionType(Component.m_237113_("Unsupported particle for command")).create();
            }

            @Override
            public Data m_6507_(ParticleType<Data> type, FriendlyByteBuf buffer) {
                // Reads int, float, boolean, int, boolean, the exact order m_7711_ writes;
                // changing one side alone would misread every later field.
                return new Data(buffer.readInt(), buffer.readFloat(), buffer.readBoolean(), buffer.readInt(), buffer.readBoolean());
            }

        };

        /**
         * The field names are the keys used when Data goes through the codec; their order matches
         * the record constructor passed to apply.
         */
        private static final Codec<Data> CODEC = RecordCodecBuilder.create(val -> {
            return val.group(
                Codec.INT.fieldOf("lifetime").forGetter(data -> data.lifetime),
                Codec.FLOAT.fieldOf("size").forGetter(data -> data.size),
                Codec.BOOL.fieldOf("xray").forGetter(data -> data.xray),
                Codec.INT.fieldOf("color").forGetter(data -> data.color),
                Codec.BOOL.fieldOf("gradient").forGetter(data -> data.gradient)
            ).apply(val, Data::new);
        });

        @Override
        public @NotNull ParticleType<?> m_6012_() {
            return FxInit.PTC_BOX.get();
        }

        @Override
        public void m_7711_(FriendlyByteBuf buffer) {
            // Write order must stay in step with m_6507_ above.
            buffer.writeInt(lifetime);
            buffer.writeFloat(size);
            buffer.writeBoolean(xray);
            buffer.writeInt(color);
            buffer.writeBoolean(gradient);
        }

        @Override
        public @NotNull String m_5942_() {
            // Space-separated fields in record order, e.g. lifetime 20, size 1.0, xray true, color
            // 16711680, gradient false gives "20 1.0 true 16711680 false".
            return lifetime + " " + size + " " + xray + " " + color + " " + gradient;
        }

    }

}
