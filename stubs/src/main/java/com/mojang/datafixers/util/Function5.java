// Stand-in for DataFixerUpper: Function5, inert: codecs are not used to read or write here.
package com.mojang.datafixers.util;


public interface Function5<T1, T2, T3, T4, T5, R> {
	/** implemented by the record constructor reference Data::new */
	R apply(T1 p0, T2 p1, T3 p2, T4 p3, T5 p4);
}
