/*
 * Draws a looping animated eye as quads built around a point derived from the camera position,
 * during the level render event. Each call picks an eye texture from FRAMES by the wall-clock time
 * within a 63040 ms cycle and writes one four-vertex quad with it. From 3065 ms into the cycle on,
 * it also writes a second quad with the PUPIL texture, whose corners turn with time. The static
 * initializer fills FRAMES and sets PUPIL once, and renderGod only reads them.
 */
package brirerel.ethicallysourced.aasb.client.render;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import brirerel.ethicallysourced.aasb.AASB;
import brirerel.ethicallysourced.aasb.util.MathUtil;

public class GodEyeRenderer {

    /**
     * Maps a start time in ms within the cycle to the texture shown from then until the next key.
     * Keys run from 0 to 3152, so the last texture stays up for the rest of the cycle.
     */
    private static final Map<Long, ResourceLocation> FRAMES = new HashMap<>();
    private static final ResourceLocation PUPIL;

    /**
     * Acts only at the AFTER_LEVEL stage. There it writes both quads through one shared buffer
     * source and then makes a single closing call on it.
     */
    public static void renderGod(RenderLevelStageEvent event) {
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) {
            Vec3 viewPos = event.getCamera().m_90583_();
            Vec3 center = viewPos.m_82520_(0, 0, -1);
            // The four corners take offsets of plus or minus 1 on the first two arguments and 0 on
            // the third. Their order matches the texture coordinates (0,0), (0,1), (1,1), (1,0)
            // given to the vertices below.
            Vec3 pos1 = center.m_82520_(-1, -1, 0);
            Vec3 pos2 = center.m_82520_(-1, 1, 0);
            Vec3 pos3 = center.m_82520_(1, 1, 0);
            Vec3 pos4 = center.m_82520_(1, -1, 0);
            MultiBufferSource.BufferSource multisource = Minecraft.m_91087_().m_91269_().m_110104_();

            Vec3 lc1 = center.m_82546_(viewPos);
            Vec3 lc2 = center.m_82546_(viewPos);
            Vec3 lc3 = center.m_82546_(viewPos);
            Vec3 lc4 = center.m_82546_(viewPos);

            Vec3[] points = new Vec3[]{
                    center.m_82546_(pos1).m_82549_(lc1),
                    center.m_82546_(pos2).m_82549_(lc2),
                    center.m_82546_(pos3).m_82549_(lc3),
                    center.m_82546_(pos4).m_82549_(lc4),
            };

            // Gives a value from 0 to 63039 for a non-negative clock, so the animation restarts
            // every 63040 ms.
            long time = System.currentTimeMillis() % 63040;
            // Fall back to the most recent frame that started at or before the current time
            ResourceLocation frame = FRAMES.get(time);
            if (frame == null) {
                // Walks back one ms at a time to the nearest key. For example, time 2000 checks
                // 1999 down to 1950 and picks 5.png. Key 0 exists, so any time from 0 up finds a
                // frame.
                for (long i = time; i >= 0; i--) {
                    ResourceLocation realFrame = FRAMES.get(i);
                    if (realFrame != null) {
                        frame = realFrame;
                        break;
                    }
                }
            }
            VertexConsumer buffer = multisource.m_6299_(AASBRenderType.GOD.apply(frame));
            // The eye quad must be written before the pupil block, because that block overwrites
            // the entries of points with turned copies.
            buffer.m_5483_((float)points[0].m_7096_(), (float)points[0].m_7098_(), (float)points[0].m_7094_()).m_6122_(255, 255, 255, 255).m_7421_(0, 0).m_5752_();
            buffer.m_5483_((float)points[1].m_7096_(), (float)points[1].m_7098_(), (float)points[1].m_7094_()).m_6122_(255, 255, 255, 255).m_7421_(0, 1).m_5752_();
            buffer.m_5483_((float)points[2].m_7096_(), (float)points[2].m_7098_(), (float)points[2].m_7094_()).m_6122_(255, 255, 255, 255).m_7421_(1, 1).m_5752_();
            buffer.m_5483_((float)points[3].m_7096_(), (float)points[3].m_7098_(), (float)points[3].m_7094_()).m_6122_(255, 255, 255, 255).m_7421_(1, 0).m_5752_();

            // 3065 is also the key for 16.png, so the pupil appears together with that frame.
            if (time >= 3065) {
                long time2 = time - 3065;
                int timer = (int) time2;
                // Worked example: at time 3065 spinAge is 0. At time 34585 it is 1, one full turn.
                // At time 63039, time2 is 59974 and spinAge is about 1.903.
                float spinAge = timer / 31520.0f;

                for (int i = 0; i < points.length; i++) {
                    Vec3 pt = points[i];
                    Vec2 flat = new Vec2((float) pt.f_82479_, (float) pt.f_82480_);
                    // Only the first two components are turned, by spinAge * 360 degrees (about
                    // 685 at the cycle end). The third component is carried over unchanged.
                    flat = MathUtil.rotate2DAroundOrigin(flat, spinAge * 360);
                    points[i] = new Vec3(flat.f_82470_, flat.f_82471_, pt.f_82481_);
                }

                buffer = multisource.m_6299_(AASBRenderType.GOD.apply(PUPIL));
                buffer.m_5483_((float)points[0].m_7096_(), (float)points[0].m_7098_(), (float)points[0].m_7094_()).m_6122_(255, 255, 255, 255).m_7421_(0, 0).m_5752_();
                buffer.m_5483_((float)points[1].m_7096_(), (float)points[1].m_7098_(), (float)points[1].m_7094_()).m_6122_(255, 255, 255, 255).m_7421_(0, 1).m_5752_();
                buffer.m_5483_((float)points[2].m_7096_(), (float)points[2].m_7098_(), (float)points[2].m_7094_()).m_6122_(255, 255, 255, 255).m_7421_(1, 1).m_5752_();
                buffer.m_5483_((float)points[3].m_7096_(), (float)points[3].m_7098_(), (float)points[3].m_7094_()).m_6122_(255, 255, 255, 255).m_7421_(1, 0).m_5752_();
            }

            // Runs once, after the vertices of both quads are written.
            multisource.m_109911_();
        }
    }

    static {
        FRAMES.put(0L, AASB.rl("textures/entity/god/1.png"));
        FRAMES.put(1000L, AASB.rl("textures/entity/god/2.png"));
        FRAMES.put(1500L, AASB.rl("textures/entity/god/3.png"));
        FRAMES.put(1750L, AASB.rl("textures/entity/god/4.png"));
        FRAMES.put(1950L, AASB.rl("textures/entity/god/5.png"));
        FRAMES.put(2100L, AASB.rl("textures/entity/god/6.png"));
        FRAMES.put(2200L, AASB.rl("textures/entity/god/7.png"));
        FRAMES.put(2225L, AASB.rl("textures/entity/god/8.png"));
        FRAMES.put(2952L, AASB.rl("textures/entity/god/9.png"));
        FRAMES.put(2977L, AASB.rl("textures/entity/god/10.png"));
        FRAMES.put(3002L, AASB.rl("textures/entity/god/11.png"));
        FRAMES.put(3015L, AASB.rl("textures/entity/god/12.png"));
        FRAMES.put(3027L, AASB.rl("textures/entity/god/13.png"));
        FRAMES.put(3040L, AASB.rl("textures/entity/god/14.png"));
        FRAMES.put(3052L, AASB.rl("textures/entity/god/15.png"));
        FRAMES.put(3065L, AASB.rl("textures/entity/god/16.png"));
        FRAMES.put(3077L, AASB.rl("textures/entity/god/17.png"));
        FRAMES.put(3090L, AASB.rl("textures/entity/god/18.png"));
        FRAMES.put(3102L, AASB.rl("textures/entity/god/19.png"));
        FRAMES.put(3115L, AASB.rl("textures/entity/god/20.png"));
        FRAMES.put(3127L, AASB.rl("textures/entity/god/21.png"));
        FRAMES.put(3140L, AASB.rl("textures/entity/god/22.png"));
        FRAMES.put(3152L, AASB.rl("textures/entity/god/23.png"));
        PUPIL = AASB.rl("textures/entity/god/phil.png");
    }

}
