// Stand-in for Forge: ExistingFileHelper, plain.
package net.minecraftforge.common.data;


public class ExistingFileHelper {
}
