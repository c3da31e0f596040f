// Stand-in for Minecraft's EntityDamageS2CPacket (class_8143): entity ids of the victim and of the damage source.
package net.minecraft;

import java.util.Optional;

public record class_8143(int comp_1267, class_6880<?> comp_1268, int comp_1269, int comp_1270, Optional<class_243> comp_1271) {}
