// Stand-in for Brigadier: StringReader, inert: nothing is drawn or played.
package com.mojang.brigadier;


public class StringReader {
}
