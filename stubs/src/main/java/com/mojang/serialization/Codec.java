// Stand-in for DataFixerUpper: Codec, inert: nothing is drawn or played.
package com.mojang.serialization;

import com.mojang.serialization.codecs.PrimitiveCodec;

public interface Codec<A> {
	PrimitiveCodec<Integer> INT = null;
	PrimitiveCodec<Float> FLOAT = null;
	PrimitiveCodec<Boolean> BOOL = null;
	MapCodec<A> fieldOf(String p0);
}
