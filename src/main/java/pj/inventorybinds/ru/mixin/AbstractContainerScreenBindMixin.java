/*
 * Runs at the start of the container screen's extractTooltip. BindScreenManager draws the binds
 * there, and when it returns true the vanilla tooltip step is cancelled for that frame.
 */
package pj.inventorybinds.ru.mixin;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pj.inventorybinds.ru.gui.BindScreenManager;

/**
 * Рисует наши бинды в начале {@link AbstractContainerScreen#extractTooltip}. Если
 * drawBindsAndCheckHoverExternal вернул true, ванильный extractTooltip отменяется.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenBindMixin {

    @Inject(method = "extractTooltip", at = @At("HEAD"), cancellable = true)
    private void inventoryBinds$drawBindsBeforeTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY, CallbackInfo ci) {
        // The mixin class is not a subtype at compile time, so the cast goes through Object to
        // reach the target screen.
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        // A true result cancels the rest of extractTooltip; on false the vanilla tooltip runs
        // after the binds.
        if (BindScreenManager.drawBindsAndCheckHoverExternal(self, graphics, mouseX, mouseY)) {
            ci.cancel();
        }
    }
}
