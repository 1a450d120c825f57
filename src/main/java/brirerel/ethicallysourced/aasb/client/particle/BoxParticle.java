/*
 * Draws a wireframe cube around its spawn point that fades out over a set number of ticks. The
 * constructor builds eight corner offsets, and m_5744_ walks the twelve index pairs in LINES,
 * writing two camera-relative vertices per edge into the RUNELINES or RUNELINES_XRAY buffer.
 * Colour comes from the packed RGB int, or from a grey that dims from 1 to 0.75 when that int is
 * out of range, with an optional black and white override on two opposite corners. m_5989_ counts
 * ticks against the stored lifetime and calls m_107274_ once it is reached.
 */
package brirerel.ethicallysourced.aasb.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import brirerel.ethicallysourced.aasb.client.particle.type.BoxParticleType;
import brirerel.ethicallysourced.aasb.client.render.AASBRenderType;
import brirerel.ethicallysourced.aasb.util.ClientUtil;
import brirerel.ethicallysourced.aasb.util.Colors;

public class BoxParticle extends Particle {

    // Index pairs into verts, one per edge of the box
    private static final int[][] LINES = new int[][]{
        {0, 1},
        {1, 2},
        {2, 3},
        {3, 4},
        {4, 5},
        {5, 6},
        {6, 7},
        {7, 2},
        {7, 4},
        {0, 5},
        {0, 3},
        {1, 6}
    };

    /**
     * When true, vertices go to RUNELINES_XRAY instead of RUNELINES.
     */
    final boolean xray;
    final boolean gradient;

    /**
     * Eight corner offsets relative to the particle position; LINES indexes into this array.
     */
    final double[][] verts;
    /**
     * Packed 0xRRGGBB; any value below zero or above 0xffffff selects the grey fallback.
     */
    final int color;

    protected BoxParticle(ClientLevel level, double x, double y, double z, int lifetime, float size, boolean xray, int color, boolean gradient) {
        super(level, x, y, z);

        this.f_107225_ = lifetime;

        // Half the edge length, so a size of 2 gives corners at plus or minus 1 on each axis.
        float s = size / 2;

        verts = new double[][]{
            { -s, -s, -s},
            { -s, -s, s},
            { -s, s, s},
            { -s, s, -s},

            {s, s, -s},
            {s, -s, -s},
            {s, -s, s},
            {s, s, s}
        };

        this.xray = xray;
        this.color = color;
        this.gradient = gradient;

        m_107259_(new AABB(x - s, y - s, z - s, x + s, y + s, z + s));
    }

    @Override
    public void m_5744_(VertexConsumer builder, Camera camera, float subtick) {
        MultiBufferSource.BufferSource multisource = ClientUtil.mc().m_91269_().m_110104_();

        VertexConsumer buffer = multisource.m_6299_(xray ? AASBRenderType.RUNELINES_XRAY : AASBRenderType.RUNELINES);

        Vec3 cameraPos = camera.m_90583_();

        for (int[] line : LINES) {
            for (int point : line) {
                double[] vert = verts[point];

                // Alpha falls linearly with the tick counter: with a lifetime of 20, after 5 ticks
                // it is 1 - 5/20 = 0.75.
                float alpha = 1f - this.f_107224_ / (float) this.f_107225_;

                float r, g, b;
                // Only corners 0 (-s,-s,-s) and 7 (s,s,s) have three equal coordinates, so with a
                // positive size corner 0 is black and corner 7 white while the rest use the normal
                // colour.
                if (gradient && vert[0] == vert[1] && vert[1] == vert[2]) {
                    r = g = b = vert[0] > 0 ? 1 : 0;
                } else if (color < 0 || color > 0xffffff) {
                    // Grey starts at 1 and hits the 0.75 floor an eighth of the way through the
                    // lifetime, e.g. tick 5 of 40, then stays there.
                    r = g = b = Math.max(0.75f, 1 - (f_107224_ / (float) f_107225_) * 2);
                } else {
                    r = Colors.redFromInt(color) / 255f;
                    g = Colors.greenFromInt(color) / 255f;
                    b = Colors.blueFromInt(color) / 255f;
                }

                // The corner offset is added to the particle position and the camera position
                // subtracted, giving camera-relative coordinates.
                buffer
                    .m_5483_(vert[0] + this.f_107212_ - cameraPos.f_82479_, vert[1] + this.f_107213_ - cameraPos.f_82480_, vert[2] + this.f_107214_ - cameraPos.f_82481_)
                    .m_85950_(r, g, b, alpha)
                    .m_5752_();
            }
        }

        // Called once, after all 24 vertices (12 edges times 2) are written.
        multisource.m_109911_();
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The post-increment compares the old count, so with a lifetime of 3 m_107274_ is called
        // on the fourth tick, when the old count is 3.
        if (this.f_107224_++ >= this.f_107225_) {
            m_107274_();
        }
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107433_;
    }

    public static class Provider implements ParticleProvider<BoxParticleType.Data> {

        @Override
        public Particle m_6966_(BoxParticleType.Data data, ClientLevel level, double x1, double y1, double z1, double x2, double y2, double z2) {
            // The second coordinate triple is ignored; everything except position comes from data.
            return new BoxParticle(level, x1, y1, z1, data.lifetime(), data.size(), data.xray(), data.color(), data.gradient());
        }

    }

}
