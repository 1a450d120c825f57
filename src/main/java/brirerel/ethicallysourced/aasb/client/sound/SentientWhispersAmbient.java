package brirerel.ethicallysourced.aasb.client.sound;

import brirerel.ethicallysourced.aasb.common.entity.projectile.SentientArrowEntity;
import brirerel.ethicallysourced.aasb.init.FxInit;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;

/**
 * The whispers of a sentient arrow: they follow it, and stop once it is gone or the given number of ticks has passed.
 */
public class SentientWhispersAmbient extends AbstractTickableSoundInstance {
	private final SentientArrowEntity arrow;
	private final int duration;
	private int age;

	public SentientWhispersAmbient(SentientArrowEntity arrow, int duration) {
		super(FxInit.SND_WHISPERS.get());
		this.arrow = arrow;
		this.duration = duration;
		this.f_119578_ = true;
		follow();
	}

	@Override
	public void m_7788_() {
		if (arrow.m_213877_() || ++age >= duration) {
			m_119609_();
			return;
		}
		follow();
	}

	private void follow() {
		f_119575_ = arrow.m_20185_();
		f_119576_ = arrow.m_20186_();
		f_119577_ = arrow.m_20189_();
	}
}
