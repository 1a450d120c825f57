// Stand-in for Forge: checks that files a provider refers to exist; nothing is checked here.
package net.minecraftforge.common.data;

public class ExistingFileHelper {
}
