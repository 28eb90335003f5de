/*
 * Accessor mixin on class_355 that exposes its field_2153 and field_2154 values as
 * statsreader$getHeader and statsreader$getFooter, client side only.
 */
package com.example.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public interface PlayerListHudAccessor {
    @Accessor("field_2153")
    class_2561 statsreader$getHeader();

    @Accessor("field_2154")
    class_2561 statsreader$getFooter();
}
