// Stand-in for DataFixerUpper: Products, inert: codecs are not used to read or write here.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.util.Function5;

public class Products {

	public static final class P5<F, T1, T2, T3, T4, T5> {
		public <R> App<F, R> apply(Applicative<F, ?> p0, Function5<T1, T2, T3, T4, T5, R> p1) {
			return null;
		}
	}
}
