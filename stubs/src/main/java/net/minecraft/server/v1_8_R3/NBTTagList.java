// Stand-in for the server's internal classes: a list tag. Nothing adds to it, so it stays empty.
package net.minecraft.server.v1_8_R3;

public class NBTTagList {
}
