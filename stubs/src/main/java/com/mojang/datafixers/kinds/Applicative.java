// Stand-in for DataFixerUpper: Applicative, inert: codecs are not used to read or write here.
package com.mojang.datafixers.kinds;


public interface Applicative<F, M> {
}
