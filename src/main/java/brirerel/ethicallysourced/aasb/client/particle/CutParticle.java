/*
 * Draws a single fading line between two points, stretched one unit past each end. The provider
 * passes the second coordinate triple in as pos2, the constructor fixes the lifetime at 10 ticks,
 * and m_5744_ writes two camera-relative vertices, with colour and alpha halved at the first end.
 * m_5989_ counts ticks and calls m_107274_ once the count reaches 10.
 */
package brirerel.ethicallysourced.aasb.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class CutParticle extends Particle {

    /**
     * Second endpoint; the first is the particle's own position.
     */
    private final Vec3 pos2;

    protected CutParticle(ClientLevel level, double x1, double y1, double z1, double x2, double y2, double z2) {
        super(level, x1, y1, z1);
        pos2 = new Vec3(x2, y2, z2);

        // Fixed lifetime of 10 ticks, whatever the provider receives.
        f_107225_ = 10;

        // The box spans both endpoints.
        m_107259_(new AABB(x1, y1, z1, x2, y2, z2));
    }

    @Override
    public void m_5744_(VertexConsumer vertexconsumer, Camera camera, float partialTicks) {
        MultiBufferSource.BufferSource multisource = Minecraft.m_91087_().m_91269_().m_110104_();

        Vec3 viewPos = camera.m_90583_();

        float lx1 = (float) (this.f_107212_ - viewPos.m_7096_());
        float ly1 = (float) (this.f_107213_ - viewPos.m_7098_());
        float lz1 = (float) (this.f_107214_ - viewPos.m_7094_());
        
        float lx2 = (float) (pos2.f_82479_ - viewPos.m_7096_());
        float ly2 = (float) (pos2.f_82480_ - viewPos.m_7098_());
        float lz2 = (float) (pos2.f_82481_ - viewPos.m_7094_());

        // Unit vector pointing from pos2 toward the first endpoint.
        Vec3 halfLine = new Vec3(f_107212_, f_107213_, f_107214_).m_82546_(pos2).m_82541_();

        Vector3f[] vecs = new Vector3f[]{
            halfLine.m_252839_(),
            halfLine.m_82548_().m_252839_()
        };
        // Pushing each end outward by that unit vector lengthens the line by one at both ends:
        // points (0,0,0) and (4,0,0) give ends at (-1,0,0) and (5,0,0) before the camera offset.
        vecs[0].add(lx1, ly1, lz1);
        vecs[1].add(lx2, ly2, lz2);

        VertexConsumer buffer = multisource.m_6299_(RenderType.m_110504_());

        float alpha = 1f - f_107224_ / (float) f_107225_;

        // Same grey curve as BoxParticle: 1 at spawn, 0.8 at tick 1, then the 0.75 floor from tick
        // 2 of 10 onward.
        float v = Math.max(0.75f, 1 - (f_107224_ / (float) f_107225_) * 2);

        // The first end gets half brightness and half alpha, so the line fades toward it.
        buffer
            .m_5483_(vecs[0].x(), vecs[0].y(), vecs[0].z())
            .m_85950_(v / 2, v / 2, v / 2, alpha / 2)
            .m_5601_(0, 0, 0)
            .m_5752_();

        buffer
            .m_5483_(vecs[1].x(), vecs[1].y(), vecs[1].z())
            .m_85950_(v, v, v, alpha)
            .m_5601_(0, 0, 0)
            .m_5752_();

        multisource.m_109911_();
    }

    @Override
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;

        // With the fixed lifetime, m_107274_ is called on the tick where the old count is 10.
        if (f_107224_++ >= f_107225_) {
            m_107274_();
        }
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107433_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {

        @Override
        public @NotNull Particle m_6966_(SimpleParticleType data, ClientLevel level, double x1, double y1, double z1, double x2, double y2, double z2) {
            return new CutParticle(level, x1, y1, z1, x2, y2, z2);
        }

    }

}
