// Stand-in for DataFixerUpper: PrimitiveCodec, inert: codecs are not used to read or write here.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

public interface PrimitiveCodec<A> extends Codec<A> {
}
