// Stand-in for Minecraft 1.7.10's EnumChatFormatting: the colours the mod uses.
package net.minecraft.util;

public enum EnumChatFormatting {
    AQUA, RED
}
