// Stand-in for DataFixerUpper: MapCodec, inert: codecs are not used to read or write here.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public abstract class MapCodec<A> {
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> p0) {
		return null;
	}
}
