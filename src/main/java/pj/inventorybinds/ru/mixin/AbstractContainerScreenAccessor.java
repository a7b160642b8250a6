/*
 * Exposes the container screen's private leftPos, topPos, imageWidth and imageHeight through
 * Mixin-generated getters, used by code that needs the window's position and size.
 */
package pj.inventorybinds.ru.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("leftPos")
    int inventoryBinds$getLeftPos();

    @Accessor("topPos")
    int inventoryBinds$getTopPos();

    @Accessor("imageWidth")
    int inventoryBinds$getImageWidth();

    @Accessor("imageHeight")
    int inventoryBinds$getImageHeight();
}
