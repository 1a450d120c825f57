// Stand-in for DataFixerUpper: RecordCodecBuilder, inert: nothing is drawn or played.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.serialization.Codec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
	/**
	 * Returns null instead of a codec and never calls the builder function, unlike DataFixerUpper.
	 */
	public static <O> Codec<O> create(Function<RecordCodecBuilder.Instance<O>, ? extends App<RecordCodecBuilder.Mu<O>, O>> p0) {
		return null;
	}

	public static final class Instance<O> implements Applicative<RecordCodecBuilder.Mu<O>, Object> {
		public <T1, T2, T3, T4, T5> Products.P5<RecordCodecBuilder.Mu<O>, T1, T2, T3, T4, T5> group(App<RecordCodecBuilder.Mu<O>, T1> p0, App<RecordCodecBuilder.Mu<O>, T2> p1, App<RecordCodecBuilder.Mu<O>, T3> p2, App<RecordCodecBuilder.Mu<O>, T4> p3, App<RecordCodecBuilder.Mu<O>, T5> p4) {
			return null;
		}
	}

	public static final class Mu<O> {
	}
}
