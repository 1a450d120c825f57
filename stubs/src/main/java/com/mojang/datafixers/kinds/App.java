// Stand-in for DataFixerUpper: App, inert: codecs are not used to read or write here.
package com.mojang.datafixers.kinds;


public interface App<F, A> {
}
