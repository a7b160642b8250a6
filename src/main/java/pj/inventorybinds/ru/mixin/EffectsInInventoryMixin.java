package pj.inventorybinds.ru.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.EffectsInInventory;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.config.buttons.ButtonJson;
import pj.inventorybinds.ru.config.buttons.InventoryBindsConfig;
import pj.inventorybinds.ru.gui.BindRenderer;
import pj.inventorybinds.ru.gui.BindScreenManager;

/**
 * Сдвигает список ванильных иконок эффектов так, чтобы он не накладывался на наши
 * бинды: подменяет значение {@code screen.leftPos}, читаемое в extractRenderState.
 *
 * Когда в конфиге включено скрытие эффектов — выносим иконки далеко за край
 * экрана, чтобы они не отображались вовсе.
 */
@Mixin(EffectsInInventory.class)
public abstract class EffectsInInventoryMixin {

    @Shadow @Final private AbstractContainerScreen<?> screen;

    /**
     * Every read of leftPos inside extractRenderState receives the value returned here instead.
     */
    @ModifyExpressionValue(
        method = "extractRenderState",
        at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/screens/inventory/AbstractContainerScreen;leftPos:I")
    )
    private int inventoryBinds$offsetLeftPos(int leftPos) {
        InventoryBindsConfig cfg = ButtonsConfig.getInventoryBindsConfig();
        // Pushes the effect icons 1000 px past the right edge of the screen, so nothing of them is
        // visible.
        if (cfg.getHideStatusEffects()) return screen.width + 1000; // спрятать далеко за экран
        // With binds suppressed, vanilla placement is left unchanged.
        if (BindScreenManager.bindsSuppressed()) return leftPos;

        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int guiLeft = acc.inventoryBinds$getLeftPos();
        int guiTop = acc.inventoryBinds$getTopPos();
        int gw = acc.inventoryBinds$getImageWidth();
        int gh = acc.inventoryBinds$getImageHeight();

        // Самый правый бинд, пересекающийся по вертикали с окном.
        int rightmost = 0;
        for (ButtonJson b : ButtonsConfig.getButtons()) {
            // A null position means the bind has no place on this screen, so it is skipped.
            int[] pos = BindScreenManager.bindPos(b, screen, guiLeft, guiTop, gw, gh);
            if (pos == null) continue;
            int bx = pos[0];
            int by = pos[1];
            // Only binds overlapping the window's vertical span count; a bind that just touches
            // the top or bottom edge still counts.
            if (by + BindRenderer.BUTTON_SIZE < guiTop || by > guiTop + gh) continue;
            rightmost = Math.max(rightmost, bx + BindRenderer.BUTTON_SIZE);
        }
        // Effects start at whichever is further right: 2 px past the window or 4 px past the
        // rightmost bind, plus the configured offset.
        int desired = Math.max(guiLeft + gw + 2, rightmost + 4) + cfg.getXOffset();
        // Undoes the leftPos + gw + 2 added afterwards. Example: guiLeft 100, gw 176, rightmost
        // 300, offset 0 gives desired max(278, 304) = 304 and returns 126. With no overlapping
        // binds it returns guiLeft plus the offset.
        return desired - gw - 2;
    }
}
